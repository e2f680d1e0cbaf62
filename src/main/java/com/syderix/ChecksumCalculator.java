/*
 * Weights alternate from the right, with 3 on the last digit; 1234567 sums to 60, which gives
 * check digit 0. The bytes are not checked for being digits.
 */
package com.syderix;

/** GS1 mod-10 check digit of the first n ASCII digits, returned as an ASCII digit. */
class ChecksumCalculator {
    static byte checksum(byte[] digits, int n) {
        int sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (digits[i] - '0') * ((n - 1 - i) % 2 == 0 ? 3 : 1);
        }
        return (byte) ('0' + (10 - sum % 10) % 10);
    }

    static byte computeCheckDigit(byte[] digits, int n) {
        return checksum(digits, n);
    }

    static byte calculateChecksum(byte[] digits, int n) {
        return checksum(digits, n);
    }
}
