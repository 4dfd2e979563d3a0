package com.garrelor.evtenix.ui.mxy.mxy1_3.service;

import com.garrelor.evtenix.ui.czzj_V1_2.service.MusicPlayService;

/**
 * Plays the course and quiz sounds: started with "audio_path" to play a file and with
 * "isstop_audio_key" true to stop, as the music service does.
 */
public class PlayerService extends MusicPlayService {
}
