/*
 * Maps a saved high score to one of thirty score brackets. For that bracket it reports a level
 * number, a status label or the score needed for the next bracket. Each of the three public
 * getters calls the private lookup with a different kind code and turns the string it gets back
 * into its own result type, using a default when the lookup yields null. Brackets are tested from
 * lowest to highest, so every int score, negative ones included, lands in exactly one of them. The
 * class keeps no state, and getMyAppUrl returns a fixed string that has nothing to do with the
 * score table.
 */
package jp.gr.teammoko.game.home.yandereizon;

public class CommonUtil {

    /**
     * Returns the bracket's level, from 1 for scores under 50 up to 30 for scores of 90000 or
     * more; e.g. 120 falls in [100, 200), so the lookup gives the string "3", which is parsed to
     * 3.
     */
    public static int getLevel(int highScore) {
        String levelMessage = CommonUtil.getLevelMessage(highScore, 1);
        if (levelMessage != null) {
            // Every level string in the lookup is plain decimal digits, so parseInt cannot throw
            // here.
            return Integer.parseInt(levelMessage);
        } else {
            // Reached only if the lookup returns null, which cannot happen for kind 1 because the
            // brackets cover every int; the fallback matches the lowest level.
            return 1;
        }
    }

    /**
     * Returns the status label for the score's bracket; labels are shared by runs of levels,
     * usually three (levels 3 to 5, i.e. scores 100 to 499, share one), with levels 1 and 2
     * sharing the first label and level 30 alone having the last.
     */
    public static String getStatus(int highScore) {
        String levelMessage = CommonUtil.getLevelMessage(highScore, 2);
        if (levelMessage != null) {
            return levelMessage;
        } else {
            // An empty string keeps the result non-null for string concatenation; with kind 2
            // every score finds a label, so this branch is not reached.
            return "";
        }
    }

    /**
     * Returns the exclusive upper bound of the current bracket as text, which is the high score at
     * which the next level starts; e.g. 120 gives "200", while exactly 200 already gives level 4
     * and "300".
     */
    public static String getNextExp(int highScore) {
        String levelMessage = CommonUtil.getLevelMessage(highScore, 3);
        if (levelMessage != null) {
            return levelMessage;
        } else {
            // As in getStatus, the lookup always finds a value for kind 3, so this empty-string
            // fallback is not reached.
            return "";
        }
    }

    //1:Level, 2:状態, 3:次に必要な経験値
    private static String getLevelMessage(int highScore, int kind) {

        // Each bracket is [lower, upper). Because the chain runs in ascending order, the >= test
        // in each later branch is already implied by the failed test before it, so the order of
        // the branches keeps the brackets disjoint. Bracket widths grow from 50 points at the
        // bottom to a steady 5000 points per level from 15000 upward.
        if (highScore < 50) {
            // A kind other than 1, 2 or 3 matches no case and leaves the switch without returning,
            // so control drops past the whole chain to the final null.
            switch (kind) {
                case 1:
                    return "1";
                case 2:
                    return "怖がる妹";
                case 3:
                    return "50";
            }
        } else if (highScore >= 50 && highScore < 100) {
            switch (kind) {
                case 1:
                    return "2";
                case 2:
                    return "怖がる妹";
                case 3:
                    return "100";
            }
        } else if (highScore >= 100 && highScore < 200) {
            switch (kind) {
                case 1:
                    return "3";
                case 2:
                    return "大人しい妹";
                case 3:
                    return "200";
            }
        } else if (highScore >= 200 && highScore < 300) {
            switch (kind) {
                case 1:
                    return "4";
                case 2:
                    return "大人しい妹";
                case 3:
                    return "300";
            }
        } else if (highScore >= 300 && highScore < 500) {
            switch (kind) {
                case 1:
                    return "5";
                case 2:
                    return "大人しい妹";
                case 3:
                    return "500";
            }
        } else if (highScore >= 500 && highScore < 800) {
            switch (kind) {
                case 1:
                    return "6";
                case 2:
                    return "転換期";
                case 3:
                    return "800";
            }
        } else if (highScore >= 800 && highScore < 1300) {
            switch (kind) {
                case 1:
                    return "7";
                case 2:
                    return "転換期";
                case 3:
                    return "1300";
            }
        } else if (highScore >= 1300 && highScore < 2000) {
            switch (kind) {
                case 1:
                    return "8";
                case 2:
                    return "転換期";
                case 3:
                    return "2000";
            }
        } else if (highScore >= 2000 && highScore < 3000) {
            switch (kind) {
                case 1:
                    return "9";
                case 2:
                    return "変化の始まり";
                case 3:
                    return "3000";
            }
        } else if (highScore >= 3000 && highScore < 5000) {
            switch (kind) {
                case 1:
                    return "10";
                case 2:
                    return "変化の始まり";
                case 3:
                    return "5000";
            }
        } else if (highScore >= 5000 && highScore < 7000) {
            switch (kind) {
                case 1:
                    return "11";
                case 2:
                    return "変化の始まり";
                case 3:
                    return "7000";
            }
        } else if (highScore >= 7000 && highScore < 9000) {
            switch (kind) {
                case 1:
                    return "12";
                case 2:
                    return "明るく元気";
                case 3:
                    return "9000";
            }
        } else if (highScore >= 9000 && highScore < 11000) {
            switch (kind) {
                case 1:
                    return "13";
                case 2:
                    return "明るく元気";
                case 3:
                    return "11000";
            }
        } else if (highScore >= 11000 && highScore < 15000) {
            switch (kind) {
                case 1:
                    return "14";
                case 2:
                    return "明るく元気";
                case 3:
                    return "15000";
            }
        } else if (highScore >= 15000 && highScore < 20000) {
            switch (kind) {
                case 1:
                    return "15";
                case 2:
                    return "依存";
                case 3:
                    return "20000";
            }
        } else if (highScore >= 20000 && highScore < 25000) {
            switch (kind) {
                case 1:
                    return "16";
                case 2:
                    return "依存";
                case 3:
                    return "25000";
            }
        } else if (highScore >= 25000 && highScore < 30000) {
            switch (kind) {
                case 1:
                    return "17";
                case 2:
                    return "依存";
                case 3:
                    return "30000";
            }
        } else if (highScore >= 30000 && highScore < 35000) {
            switch (kind) {
                case 1:
                    return "18";
                case 2:
                    return "人気者";
                case 3:
                    return "35000";
            }
        } else if (highScore >= 35000 && highScore < 40000) {
            switch (kind) {
                case 1:
                    return "19";
                case 2:
                    return "人気者";
                case 3:
                    return "40000";
            }
        } else if (highScore >= 40000 && highScore < 45000) {
            switch (kind) {
                case 1:
                    return "20";
                case 2:
                    return "人気者";
                case 3:
                    return "45000";
            }
        } else if (highScore >= 45000 && highScore < 50000) {
            switch (kind) {
                case 1:
                    return "21";
                case 2:
                    return "彼氏が出来ました";
                case 3:
                    return "50000";
            }
        } else if (highScore >= 50000 && highScore < 55000) {
            switch (kind) {
                case 1:
                    return "22";
                case 2:
                    return "彼氏が出来ました";
                case 3:
                    return "55000";
            }
        } else if (highScore >= 55000 && highScore < 60000) {
            switch (kind) {
                case 1:
                    return "23";
                case 2:
                    return "彼氏が出来ました";
                case 3:
                    return "60000";
            }
        } else if (highScore >= 60000 && highScore < 65000) {
            switch (kind) {
                case 1:
                    return "24";
                case 2:
                    return "私の全て";
                case 3:
                    return "65000";
            }
        } else if (highScore >= 65000 && highScore < 70000) {
            switch (kind) {
                case 1:
                    return "25";
                case 2:
                    return "私の全て";
                case 3:
                    return "70000";
            }
        } else if (highScore >= 70000 && highScore < 75000) {
            switch (kind) {
                case 1:
                    return "26";
                case 2:
                    return "私の全て";
                case 3:
                    return "75000";
            }
        } else if (highScore >= 75000 && highScore < 80000) {
            switch (kind) {
                case 1:
                    return "27";
                case 2:
                    return "生かされる渇望";
                case 3:
                    return "80000";
            }
        } else if (highScore >= 80000 && highScore < 85000) {
            switch (kind) {
                case 1:
                    return "28";
                case 2:
                    return "生かされる渇望";
                case 3:
                    return "85000";
            }
        } else if (highScore >= 85000 && highScore < 90000) {
            switch (kind) {
                case 1:
                    return "29";
                case 2:
                    return "生かされる渇望";
                case 3:
                    return "90000";
            }
        } else if (highScore >= 90000) {
            // The top bracket has no upper bound. Level 30 is the maximum, and since there is no
            // further threshold, the next-experience text is a dashes placeholder padded with
            // spaces instead of a number.
            switch (kind) {
                case 1:
                    return "30";
                case 2:
                    return "壊れる兄";
                case 3:
                    return " --- ";
            }
        }

        // Reached only for an unknown kind code; the public getters turn this null into 1 or an
        // empty string.
        return null;
    }

    /**
     * Returns a fixed string constant that does not depend on any score.
     */
    public static String getMyAppUrl() {
        return "https://studio.example/notes/app";
    }
}
