/*
 * A commenter's user ID and profile, either of which may be null.
 */
package mobi.ixtevan.raylibrary.features.comments.model

import mobi.ixtevan.raylibrary.`object`.Profile

data class Comment(val userId: String?, val postedBy: Profile?)
