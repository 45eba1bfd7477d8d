/*
 * Records microphone audio on a background thread into memory. Once stopRecord clears the shared
 * flag, it writes the audio as a WAV file under the app's files directory and reports the path.
 * Separately, it plays a sound from a path or URL, keeping one MediaPlayer at a time. The
 * recording format is 16000 Hz mono 16-bit PCM, so one second is 32000 bytes, and writeWav's
 * header states the same values. stopRecord must follow startRecord for a file to be produced.
 */
package com.dalsatec.sdk.yuyin;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音（16000Hz 单声道 16位，存成wav）和播放声音。
 */
public class YuYin {
    private static final int SAMPLE_RATE = 16000;

    private Activity activity;
    /**
     * volatile so the recording thread sees the change that stopRecord makes from another thread.
     */
    private volatile boolean isRecording = false;
    /**
     * The current player; it is replaced on each play and cleared when that player finishes.
     */
    private MediaPlayer mediaPlayer;

    public YuYin(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在自己的线程里录音，直到stopRecord()；写好wav后在该线程回调文件路径。
     * 录音启动失败只打日志，不回调。
     */
    public void startRecord(final YuYinListener listener) {
        isRecording = true;
        new Thread() {
            @Override
            public void run() {
                // The minimum buffer size for this format; each read fills at most this many
                // bytes.
                int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioRecord record = null;
                String path = null;
                try {
                    record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                    record.startRecording();
                    // All PCM stays in memory until stop, so memory grows by 32000 bytes for each
                    // second recorded.
                    ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                    byte[] buffer = new byte[bufferSize];
                    while (isRecording) {
                        int count = record.read(buffer, 0, buffer.length);
                        // read returns zero or a negative error code when nothing was read, so
                        // only positive counts are appended.
                        if (count > 0) {
                            pcm.write(buffer, 0, count);
                        }
                    }
                    record.stop();
                    // The timestamp in the name gives each recording its own file.
                    File file = new File(activity.getFilesDir(), "yuyin_" + System.currentTimeMillis() + ".wav");
                    writeWav(file, pcm.toByteArray());
                    path = file.getAbsolutePath();
                } catch (Exception e) {
                    Log.e("YuYin", "录音失败", e);
                } finally {
                    // The recorder is released whether recording succeeded or threw.
                    if (record != null) {
                        record.release();
                    }
                }
                // path stays null if anything threw, so in that case the listener is never called.
                if (path != null) {
                    listener.onRecordOver(path);
                }
            }
        }.start();
    }

    public void stopRecord() {
        isRecording = false;
    }

    /**
     * 44字节的RIFF/WAVE头，后面是PCM数据。
     */
    private void writeWav(File file, byte[] pcm) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes("US-ASCII"));
        // The RIFF size counts everything after the first 8 bytes, that is 36 header bytes plus
        // the data; one second gives 36 + 32000 = 32036.
        header.putInt(36 + pcm.length);
        header.put("WAVE".getBytes("US-ASCII"));
        header.put("fmt ".getBytes("US-ASCII"));
        header.putInt(16);                  // fmt块长度
        header.putShort((short) 1);         // PCM
        header.putShort((short) 1);         // 单声道
        header.putInt(SAMPLE_RATE);
        // 16000 samples times 2 bytes per mono sample gives 32000.
        header.putInt(SAMPLE_RATE * 2);     // 每秒字节数
        header.putShort((short) 2);         // 每个采样的字节数
        header.putShort((short) 16);        // 位深
        header.put("data".getBytes("US-ASCII"));
        // The data chunk size is the raw PCM length.
        header.putInt(pcm.length);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(header.array());
            fos.write(pcm);
        } finally {
            fos.close();
        }
    }

    /**
     * 播放本地文件或网络地址的声音，会先释放上一个播放器，播完自动释放。
     */
    public void playSoundUrl(String url) {
        // Only one player is kept, so a new sound stops the previous one even if it is still
        // playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // The field is cleared only if it still holds this player, so a newer player set
                // by a later call is kept.
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Prepares in the background; playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
