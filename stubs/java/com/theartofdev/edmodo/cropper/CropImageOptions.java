// Stand-in for android-image-cropper's CropImageOptions (the library is not served here): the
// options the crop screen was started with.
package com.theartofdev.edmodo.cropper;

import java.io.Serializable;

class CropImageOptions implements Serializable {
    String activityTitle;
    CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
    boolean fixAspectRatio;
    int minCropResultWidth;
    int minCropResultHeight;
    boolean cropRequired;
    String cropRequiredMessage;
    int requestedWidth;
    int requestedHeight;
    CropImageView.RequestSizeOptions requestedSizeOptions = CropImageView.RequestSizeOptions.NONE;
}
