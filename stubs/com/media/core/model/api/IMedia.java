// Stand-in for the media-core model API: a media item, used by the app only as a parameter type.
package com.media.core.model.api;

public interface IMedia {
}
