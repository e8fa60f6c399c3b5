package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * A user held by MineFragment; no member of it is read.
 */
public class UserBean implements Serializable {
}
