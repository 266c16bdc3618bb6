/*
 * Gives a random integer from 0 to 99 by truncating Math.random() times 100.
 */
package com.aldevan.supercard.utile;

/**
 * @describe 生成一个0-99的随机数
 */

public class RandomUtil {

    /**
     * 生成0-99的随机数
     */
    public static int getRandomPercent() {
        double random = Math.random() * 100;
        return (int) random;
    }
}
