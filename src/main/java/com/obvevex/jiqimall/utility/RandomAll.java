/*
 * Gives a random six-digit int, 100000 to 999998 inclusive.
 */
package com.obvevex.jiqimall.utility;

import java.util.Random;

/**
 * 产生随机数
 */
public class RandomAll {

    public static int randomSix() {

        int i = new Random().nextInt(899999) + 100000;
        return i;

    }

}
