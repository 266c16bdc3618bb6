/*
 * Holds one string constant naming the directory used for saved synthesized screenshot images.
 */
package com.aldevan.supercard.configs;

public class  Config {
    /**
    * 保存截图图片
    * */
    public static final String dir_synthesized_image = "synthesizedImage";

}
