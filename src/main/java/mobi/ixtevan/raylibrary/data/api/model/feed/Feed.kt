/*
 * Feed entry holding the poster's user id and Profile, either of which may be null.
 */
package mobi.ixtevan.raylibrary.data.api.model.feed

import mobi.ixtevan.raylibrary.`object`.Profile

data class Feed(val userId: String?, val postedBy: Profile?)
