package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * The data of the clear-search-history reply; the caller reads nothing from it.
 */
public class ClearSearchModel implements Serializable {
}
