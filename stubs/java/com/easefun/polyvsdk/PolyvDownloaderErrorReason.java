// Stand-in for the Polyv video SDK's download failure reason; the stand-in downloader never fails.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
}
