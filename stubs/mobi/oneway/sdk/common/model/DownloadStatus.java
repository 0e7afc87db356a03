// Stand-in for the OneWay SDK's download states, as DownloadHelper switches on them.
package mobi.oneway.sdk.common.model;

public enum DownloadStatus {
    INIT, PROGRESS, PAUSED, COMPLETED, ERROR
}
