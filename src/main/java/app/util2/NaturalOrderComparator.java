package app.util2;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator<Object> {

    public static char charAtOrNul(String s, int index) {
        if (index >= s.length()) {
            return '\u0000';
        }
        return s.charAt(index);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        String left = obj.toString();
        String right = obj2.toString();
        int leftIndex = 0;
        int rightIndex = 0;
        while (true) {
            char leftChar = charAtOrNul(left, leftIndex);
            char rightChar = charAtOrNul(right, rightIndex);
            int leftZeros = 0;
            int rightZeros = 0;
            // skip spaces and leading zeros, counting the zeros in a row
            while (true) {
                boolean isSpace = Character.isSpaceChar(leftChar);
                if (isSpace || leftChar == '0') {
                    if (isSpace) {
                        leftZeros = 0;
                    } else {
                        leftZeros++;
                    }
                    leftIndex++;
                    leftChar = charAtOrNul(left, leftIndex);
                } else {
                    break;
                }
            }
            while (true) {
                boolean isSpace2 = Character.isSpaceChar(rightChar);
                if (isSpace2 || rightChar == '0') {
                    if (isSpace2) {
                        rightZeros = 0;
                    } else {
                        rightZeros++;
                    }
                    rightIndex++;
                    rightChar = charAtOrNul(right, rightIndex);
                } else {
                    break;
                }
            }
            if (!Character.isDigit(leftChar) || !Character.isDigit(rightChar)) {
                int order = (leftChar > rightChar ? 1 : (leftChar == rightChar ? 0 : -1));
                if (leftChar == 0 && rightChar == 0) {
                    return leftZeros - rightZeros;
                }
                if (order < 0) {
                    return -1;
                }
                if (order > 0) {
                    return 1;
                }
            } else {
                // compare digit runs: the longer run wins, else the first differing digit
                String leftDigits = left.substring(leftIndex);
                String rightDigits = right.substring(rightIndex);
                char leftDigit = charAtOrNul(leftDigits, 0);
                char rightDigit = charAtOrNul(rightDigits, 0);
                int digitIndex = 0;
                int bias = 0;
                while (Character.isDigit(leftDigit) || Character.isDigit(rightDigit)) {
                    if (!Character.isDigit(leftDigit)) {
                        bias = -1;
                        break;
                    } else if (!Character.isDigit(rightDigit)) {
                        bias = 1;
                        break;
                    } else if (leftDigit < rightDigit) {
                        if (bias == 0) {
                            bias = -1;
                        }
                    } else if (leftDigit <= rightDigit) {
                        if (leftDigit == 0 && rightDigit == 0) {
                            break;
                        }
                    } else if (bias == 0) {
                        bias = 1;
                    }
                    digitIndex++;
                    char nextLeftDigit = charAtOrNul(leftDigits, digitIndex);
                    rightDigit = charAtOrNul(rightDigits, digitIndex);
                    leftDigit = nextLeftDigit;
                }
                if (bias != 0) {
                    return bias;
                }
            }
            leftIndex++;
            rightIndex++;
        }
    }
}
