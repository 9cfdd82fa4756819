/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package mobi.ixtevan.raylibrary.features.moderation.model

class ModeratorSettings
