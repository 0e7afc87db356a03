// Stand-in for the OneWay SDK's error kinds: the stand-in always fills, so it never reports one.
package mobi.oneway.sdk;

public enum OnewaySdkError {
}
