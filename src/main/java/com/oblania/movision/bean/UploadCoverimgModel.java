/*
 * Wraps one string, reached as compressmap.compressmap through the nested bean.
 */
package com.oblania.movision.bean;

import java.io.Serializable;

public class UploadCoverimgModel implements Serializable {

    public CompressmapBean compressmap;

    public static class CompressmapBean implements Serializable {

        public String compressmap;
    }
}
