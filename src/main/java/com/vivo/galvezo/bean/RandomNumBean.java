package com.vivo.galvezo.bean;

import java.io.Serializable;

/**
 * The point server's answer to a random number request.
 */
public class RandomNumBean extends BaseBean {
    /**
     * Left null when the response carries no data object; callers check it before reading.
     */
    private RandomNumData data;

    public RandomNumData getData() {
        return data;
    }

    /**
     * The field name is the key read from the server JSON.
     */
    public static class RandomNumData implements Serializable {
        /**
         * Filled only by parsing, and stays null when the key is absent.
         */
        private String random;

        public String getRandom() {
            return random;
        }
    }
}
