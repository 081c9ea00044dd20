/*
 * A common news item used as a video card, adding no fields.
 */
package com.weltavia.hindinews.model.home;

import com.weltavia.hindinews.model.CommonNewsModel;

public class VideoCard extends CommonNewsModel {
}
