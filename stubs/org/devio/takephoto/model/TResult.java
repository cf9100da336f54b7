// Stand-in for org.devio.takephoto.model.TResult (TakePhoto library, not served here).
package org.devio.takephoto.model;

/**
 * The result of a take, handed to TakeResultListener. The app reads the cropped file itself, so
 * this stand-in reports failures only and carries no images.
 */
public class TResult {
}
