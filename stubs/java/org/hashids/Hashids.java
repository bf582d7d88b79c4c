// Stand-in for the Hashids library (org.hashids:hashids, not served here): turns a list of
// non-negative numbers into a short string and back, with an alphabet ordered by the salt, so
// that the same salt gives the same string and decoding gives the numbers back.
package org.hashids;

public class Hashids {
    private static final String SEPARATOR = "x";
    private final String alphabet;

    public Hashids(String salt) {
        char[] chars = "abcdefghijklmnopqrstuvwyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
        String s = salt == null || salt.isEmpty() ? " " : salt;
        // The salt decides the order of the alphabet.
        for (int i = chars.length - 1, v = 0, p = 0; i > 0; i--, v++) {
            v %= s.length();
            int c = s.charAt(v);
            p += c;
            int j = (c + v + p) % i;
            char t = chars[i];
            chars[i] = chars[j];
            chars[j] = t;
        }
        alphabet = new String(chars);
    }

    public String encode(long... numbers) {
        StringBuilder out = new StringBuilder();
        for (long number : numbers) {
            if (number < 0) return "";
            if (out.length() > 0) out.append(SEPARATOR);
            StringBuilder digits = new StringBuilder();
            long n = number;
            do {
                digits.insert(0, alphabet.charAt((int) (n % alphabet.length())));
                n /= alphabet.length();
            } while (n > 0);
            out.append(digits);
        }
        return out.toString();
    }

    public long[] decode(String hash) {
        if (hash == null || hash.isEmpty()) return new long[0];
        String[] parts = hash.split(SEPARATOR);
        long[] numbers = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            long n = 0;
            for (char c : parts[i].toCharArray()) {
                int d = alphabet.indexOf(c);
                if (d < 0) return new long[0];
                n = n * alphabet.length() + d;
            }
            numbers[i] = n;
        }
        return numbers;
    }
}
