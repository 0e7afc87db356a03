// Stand-in for the OneWay SDK's close types: the placeholder ad always plays to the end.
package mobi.oneway.sdk;

public enum OnewayAdCloseType {
    COMPLETED
}
