/*
 * Holds shared string constants; SelectGender opens Privacy_policy from here.
 */
package com.talbevex;

public class Utils {
    public static final String Privacy_policy = "https://privacy.example/policy";
    public static String DEV_ACC_NAME = "Sample Apps Studio";
}
