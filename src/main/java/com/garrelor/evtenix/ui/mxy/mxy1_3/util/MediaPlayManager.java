/*
 * On the first getInstance call, lazily creates a MediaPlayManager in an instance field,
 * re-checking for null inside a lock on the current object.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.util;

public class MediaPlayManager
{
    private MediaPlayManager()
    {
    }

    private MediaPlayManager instance;

    public MediaPlayManager getInstance()
    {
        if (instance == null)
        {
            synchronized (this)
            {
                if (instance == null)
                {
                    instance = new MediaPlayManager();
                }
            }
        }
        return instance;
    }
}
