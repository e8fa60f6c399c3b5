package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * The data of replies whose payload no caller reads (follow, sign-in, feedback, codes, ...).
 */
public class BaseModel implements Serializable {
}
