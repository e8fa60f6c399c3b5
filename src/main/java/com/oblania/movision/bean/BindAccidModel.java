package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * The data of the bind-device-account reply; the caller reads nothing from it.
 */
public class BindAccidModel implements Serializable {
}
