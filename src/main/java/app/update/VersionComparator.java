/*
 * Decides whether a store listing is newer than the installed package. Equal version names,
 * ignoring case, mean no update. Otherwise a store version whose dot-stripped digits parse as a
 * positive int is compared part by part with the installed versionName. Any other store version
 * falls back to comparing the install time with the store's update date. Parse failures are
 * printed and treated as zero or as not newer.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.storage.ui.DateFormatter;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * description: Version comparator evaluating, if an update is available or not.
 */

class VersionComparator {

    static boolean isUpdateAvailable(final Context context, final PackageInfo packageInfo,
                                     String store_version, String updated) {
        // versionName must be non-null, since equalsIgnoreCase is called on it.
        final String currentVersion = packageInfo.versionName;
        // lastUpdateTime is in milliseconds; it is carried as text and parsed back in isNewerDate.
        final String installedDate = String.valueOf(packageInfo.lastUpdateTime);

        if (currentVersion.equalsIgnoreCase(store_version)) {
            return false;
        } else {
            return compareVersionStrings(currentVersion, store_version, installedDate, updated);
        }
    }

    private static boolean compareVersionStrings(String current, String store_version, String installedDate, String updated) {
        long store_version_int = 0;

        try {
            // The dot-stripped number only chooses the path: "2.0.1" gives 201 and compares as
            // parts. "0", text, or more digits than fit an int leave 0, so the comparison is done
            // by date.
            store_version_int = Integer.parseInt(store_version.replace(".", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (store_version_int > 0) {
            // New LinkedLists are built because isNewerVersionList adds parts, which the
            // fixed-size list from Arrays.asList rejects.
            LinkedList<String> current_version = new LinkedList<>(Arrays.asList(current.split("\\.")));
            LinkedList<String> store = new LinkedList<>(Arrays.asList(store_version.split("\\.")));
            return isNewerVersionList(current_version, store);
        } else {
            return isNewerDate(installedDate, updated);
        }
    }

    private static boolean isNewerDate(String installedDate, String updatedDate) {
        boolean newer;
        String installedDateString = "";

        // The install time goes through DateFormatter and back to millis, so both sides are parsed
        // from the same text format before comparing.
        try {
            long dateLong = Long.valueOf(installedDate);
            installedDateString = DateFormatter.formatDate(dateLong);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // An empty formatted date, which is also what remains when the millis text fails to parse,
        // means not newer.
        if (TextUtils.isEmpty(installedDateString)) {
            newer = false;
        } else {
            // A date that fails to parse stays 0; for example, an unreadable store date gives 0 >
            // installed, so not newer.
            long installed = 0, updated = 0;
            try {
                installed = DateFormatter.parseDateToMillis(installedDateString);
                updated = DateFormatter.parseDateToMillis(updatedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            newer = updated > installed;
        }

        return newer;
    }

    /**
     * Returns true when the store parts b describe a newer version than the installed parts a. A
     * higher store first part answers at once. Otherwise the shorter list is padded with zeros and
     * both are compared as growing numeric prefixes. Both lists are changed in place.
     */
    private static boolean isNewerVersionList(List<String> a, List<String> b) {
        try {
            // For example, installed [1,9] against store [2,0] gives 2 > 1 and returns true. When
            // both first parts parse and the store's is lower, nothing is returned here; the
            // prefix loop returns false at its first step.
            int i = Integer.parseInt(b.get(0));
            int j = Integer.parseInt(a.get(0));
            if (i > j) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // endX is always 0, so each shorter store part gets exactly one leading "0" and each
        // missing one is added as "0". The installed version's last part is not checked. A
        // leading zero keeps the part's value, e.g. 9 becomes 09, not 90.
        if (a.size() > b.size()) {
            try {
                for (int i = 0; i < a.size() - 1; i++) {
                    int x = 0, y;

                    if (i <= b.size() - 1) {
                        x = b.get(i).length();
                    }

                    y = a.get(i).length();

                    if (y > x) {
                        for (int j = 0; j < y; j++) {
                            int endX = 0;
                            StringBuilder builder;
                            if (j == x) {
                                if ((x - j) > 0) {
                                    endX = (x - j);
                                }
                                if (i <= b.size() - 1) {
                                    builder = new StringBuilder(b.get(i));
                                } else {
                                    builder = new StringBuilder();
                                }
                                for (int k = 0; k <= endX; k++) {
                                    builder.insert(0, "0");
                                }
                                if (x == 0) {
                                    b.add(builder.toString());
                                } else {
                                    b.set(i, builder.toString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (a.size() < b.size()) {
            // Same padding the other way: installed parts shorter than the store's get one leading
            // "0" and missing ones are added as "0", e.g. [2,0] against [2,0,1] becomes [2,0,0].
            try {
                for (int i = 0; i < b.size(); i++) {
                    int x = 0, y;

                    if (i <= a.size() - 1) {
                        x = a.get(i).length();
                    }

                    y = b.get(i).length();

                    if (x < y) {
                        for (int j = 0; j < y; j++) {
                            int endX = 0;
                            StringBuilder builder;
                            if (j == x) {
                                if ((x - j) > 0) {
                                    endX = (x - j);
                                }
                                if (i <= a.size() - 1) {
                                    builder = new StringBuilder(a.get(i));
                                } else {
                                    builder = new StringBuilder();
                                }
                                for (int k = 0; k <= endX; k++) {
                                    builder.insert(0, "0");
                                }
                                if (x == 0) {
                                    a.add(builder.toString());
                                } else {
                                    a.set(i, builder.toString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // i and x hold the running installed and store prefixes, starting at 0, so a first part
        // that fails to parse compares as 0.
        int i, x;
        i = 0;
        x = 0;

        try {
            // Parts are joined into growing prefixes and compared at each step, e.g. 2/2, 20/20,
            // then 200/201 returns true, while a higher installed prefix (e.g. 12/11) returns false.
            // A part that fails to parse, overflows int or is absent from b keeps the previous prefix.
            for (int k = 0; k < a.size(); k++) {
                if (k == 0) {
                    try {
                        i = Integer.parseInt(a.get(k));
                    } catch (Exception ignored) {
                    }
                    try {
                        x = Integer.parseInt(b.get(k));
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        i = Integer.valueOf(String.valueOf(i) + a.get(k));
                    } catch (Exception ignored) {
                    }
                    try {
                        x = Integer.valueOf(String.valueOf(x) + b.get(k));
                    } catch (Exception ignored) {
                    }
                }

                if (i < x) {
                    return true;
                }
                if (i > x) {
                    return false;
                }
            }
            // Equal prefixes through every installed part mean not newer.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
