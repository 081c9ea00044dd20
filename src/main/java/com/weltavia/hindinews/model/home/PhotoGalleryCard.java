/*
 * A common news item used as a gallery card, adding no fields.
 */
package com.weltavia.hindinews.model.home;

import com.weltavia.hindinews.model.CommonNewsModel;

public class PhotoGalleryCard extends CommonNewsModel {
}
