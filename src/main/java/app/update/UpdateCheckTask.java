/*
 * Reads an app's store details page in the background and turns it into one outcome code, which
 * onPostExecute routes to the matching UpdateCallback method. doInBackground fetches the page with
 * Jsoup and finds the divs whose text is "updated" or "current version". It reads the first span
 * in each such div's parent as the value. The results live in the storeVersion and updatedDate
 * fields: doInBackground writes them and onPostExecute reads them, so each instance serves a
 * single run.
 */
package app.update;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import app.storage.ui.AppConfig;
import app.storage.ui.DateFormatter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class UpdateCheckTask extends AsyncTask<String, Integer, Integer> {

    private UpdateCallback callback;
    private PackageInfo packageInfo;
    private String storeVersion;
    private VersionResultListener resultListener;
    private String updatedDate;

    private final int RESULT_OK = 0;
    private final int RESULT_SKIPPED = 1;

    private final int RESULT_NETWORK_ERROR = 2;

    private final int RESULT_UNPUBLISHED = 3;

    private final int RESULT_STORE_ERROR = 4;

    public UpdateCheckTask(UpdateCallback callback, PackageInfo packageInfo, VersionResultListener resultListener) {
        this.callback = callback;
        this.packageInfo = packageInfo;
        this.resultListener = resultListener;
    }

    @Override
    protected Integer doInBackground(String... strings) {

        try {
            // The package name is appended directly to the configured details address. A
            // non-success HTTP status makes Jsoup throw HttpStatusException, which is handled
            // below as unpublished.
            Document doc = Jsoup.connect(AppConfig.storeDetailsUrl + packageInfo.packageName).get();
            Elements divs = doc.getElementsByTag("div");

            String updatedString, versionNowString;
            // Single-element arrays let the lambda in the stream branch update these values, since
            // captured locals must be effectively final.
            final Element[] elementUpdatedOn = new Element[1];
            final Element[] elementVersionNow = new Element[1];
            final int[] labelsFound = {0};

            // Streams need API level 24 (N), so older devices use the plain loop; both branches
            // match the labels the same way.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for (Element element : divs) {
                    if (element.text().equalsIgnoreCase("updated")) {
                        elementUpdatedOn[0] = element.parent();
                        labelsFound[0]++;
                    }
                    if (element.text().equalsIgnoreCase("current version")) {
                        elementVersionNow[0] = element.parent();
                        labelsFound[0]++;
                    }
                    if (labelsFound[0] == 2) {
                        break;
                    }
                }
            } else {
                divs.stream().forEach(element -> {
                    if (element.text().equalsIgnoreCase("updated")) {
                        elementUpdatedOn[0] = element.parent();
                        labelsFound[0]++;
                    }
                    if (element.text().equalsIgnoreCase("current version")) {
                        elementVersionNow[0] = element.parent();
                        labelsFound[0]++;
                    }
                    // Returning from the lambda ends only the current element, so this branch
                    // visits every div and a later match replaces an earlier one.
                    if (labelsFound[0] == 2) {
                        return;
                    }
                });
            }

            // A label or span missing from the page leaves its value null.
            Element updatedSpan = elementUpdatedOn[0] == null ? null : elementUpdatedOn[0].getElementsByTag("span").first();
            Element versionSpan = elementVersionNow[0] == null ? null : elementVersionNow[0].getElementsByTag("span").first();
            updatedString = updatedSpan == null ? null : updatedSpan.text();
            versionNowString = versionSpan == null ? null : versionSpan.text();

            if (updatedString != null) {
                updatedDate = DateFormatter.formatDateString(updatedString);
            }

            storeVersion = versionNowString;

            // A missing version gives RESULT_UNPUBLISHED. A version whose date was not found or
            // was formatted to null gives RESULT_STORE_ERROR. When both are present, the result
            // falls to RESULT_OK below.
            if (storeVersion != null) {
                if (updatedDate == null) {
                    return RESULT_STORE_ERROR;
                }
            } else {
                return RESULT_UNPUBLISHED;
            }

            if (updatedDate != null) {
                return RESULT_OK;
            }

            if (storeVersion != null) {
                if (isValidVersion(storeVersion)) {
                    return RESULT_OK;
                } else {
                    return RESULT_STORE_ERROR;
                }
            } else {
                return RESULT_OK;
            }
        } catch (UnknownHostException e) {
            return RESULT_NETWORK_ERROR;
        } catch (HttpStatusException e) {
            return RESULT_UNPUBLISHED;
        } catch (IOException e) {
            return RESULT_NETWORK_ERROR;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // A store version whose digits, with dots removed, fit an int is passed on as read;
        // anything else becomes "0". For example, "1.2.3" parses as 123 and passes unchanged,
        // while "1.2.3-beta" becomes "0", which VersionComparator answers by date.
        if (result == RESULT_OK) {

            if (!TextUtils.isEmpty(storeVersion)) {
                try {
                    Integer.parseInt(storeVersion.replace(".", ""));
                    callback.checkVersion(packageInfo, storeVersion, updatedDate, resultListener);
                } catch (NumberFormatException e) {
                    callback.checkVersion(packageInfo, "0", updatedDate, resultListener);
                }
            } else {
                callback.checkVersion(packageInfo, "0", updatedDate, resultListener);
            }
        } else if (result == RESULT_NETWORK_ERROR) {
            callback.handleNetworkError(packageInfo, resultListener);
        } else if (result == RESULT_SKIPPED) {
            callback.handleSkipped(packageInfo, resultListener);
        } else if (result == RESULT_UNPUBLISHED) {
            callback.handleUnpublished(packageInfo, resultListener);
        } else if (result == RESULT_STORE_ERROR) {
            callback.handleStoreError(packageInfo, resultListener);
        }
    }

    /**
     * matches() needs the whole string to fit, so only five-character strings with a digit in the
     * middle pass, e.g. "1.2.3" but not "1.10.2".
     */
    private boolean isValidVersion(String versionInfo) {
        Pattern pTag = Pattern.compile("..[0-9]..");
        return pTag.matcher(versionInfo).matches();
    }
}
