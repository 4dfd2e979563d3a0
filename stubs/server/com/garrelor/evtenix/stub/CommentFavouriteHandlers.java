/*
 * Part of the stand-in backend (see BackendServer): comments, likes and favourites shared by many screens.
 * Content tables come from stubs/server/comment-favourite-seed.json; what the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import java.io.File;

class CommentFavouriteHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.commentFavouriteSeed", "stubs/server/comment-favourite-seed.json")));
    }
}
