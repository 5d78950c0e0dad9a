/*
 * Plays a file by skipping its 44-byte header and streaming the remaining bytes into an AudioTrack
 * as 16 kHz mono 16-bit PCM, on a new worker thread. play and playWithCallback run the same loop,
 * and the second also passes every fifth chunk to a DataListener. The volatile playing flag keeps
 * a second worker from starting, and stopRequested ends the loop. A request made during playback
 * asks the current worker to stop and is retried on the main thread 500 ms later through the
 * handler, which reads path and dataListener again. StreamListener hears start, error, finish or
 * stop.
 */
package com.om.sdtl.account;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 实现文件流播放
 */
public class PcmStreamPlayer {
    private final static String TAG = "PcmStreamPlayer";
    //音频播放对象
    private AudioTrack audioTrack;

    //设置采样率
    private int sampleRate = 16000;
    //播放类型为音乐
    private int streamType = AudioManager.STREAM_MUSIC;
    //配置为单声道
    private int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    //配置采样参数 这里是每个采样点用两个字节进行存储
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //创建为流类型，可以不用一次性把音频数据写入播放器
    private int transferMode = AudioTrack.MODE_STREAM;


    private static final int MSG_START = 1;
    private static final int MSG_RESTART = 2;

    /**
     * Set by stop, release and new requests; the worker clears it just before its write loop, so
     * only requests made after that point end the loop.
     */
    private volatile boolean stopRequested = false;
    /**
     * Stays true from the moment a worker is launched until it has released its track or failed to
     * open the file.
     */
    private volatile boolean playing = false;
    private String path;
    private DataListener dataListener;
    private volatile StreamListener streamListener;

    /**
     * Retries run on the main thread; because play checks playing again, a retry that still finds
     * the old worker running schedules itself again for another 500 ms.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // Uses the path field, so when several requests pile up, the most recently
                    // requested path is the one played.
                    play(path);
                    break;
                case MSG_RESTART:
                    playWithCallback(path, dataListener);
                    break;
            }
        }
    };

    public PcmStreamPlayer(StreamListener streamListener) {
        this.streamListener = streamListener;
    }

    //停止播放
    public void stop() {
        stopRequested = true;
    }

    //从头播放pcm
    public void play(final String path) {
        this.path = path;
        if (playing) {
            stopRequested = true;
            // Calling play(b) while a is playing sets the stop flag so a's loop ends after its
            // current chunk, and 500 ms later MSG_START calls play(b) again.
            handler.sendEmptyMessageDelayed(MSG_START, 500);
        } else {
            // Drops any pending retry, since this call starts the worker right away.
            handler.removeMessages(MSG_START);
            playing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataInputStream dataInputStream;
                    try {
                        // 跳过44字节的文件头
                        dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(PcmStreamPlayer.this.path)));
                        dataInputStream.skip(44);
                    } catch (Exception e) {
                        playing = false;
                        if (streamListener != null) streamListener.onError(e.getMessage());
                        return;
                    }

                    //根据采样率，采样精度，单双声道来得到frame的大小。
                    int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                    //创建AudioTrack
                    audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, minBufferSize, transferMode);
                    //定义最大帧大小buffer数组
                    byte[] byteBuffer = new byte[minBufferSize];

                    // If play throws, the track is stopped, released and built once more; a second
                    // failure is not caught and ends the thread.
                    try {
                        audioTrack.play();
                    } catch (IllegalStateException e) {
                        if (audioTrack != null) {
                            try {
                                audioTrack.stop();
                                audioTrack.release();
                            } catch (IllegalStateException ex) {
                                // Ignore, already stopped
                            }
                        }
                        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, minBufferSize, transferMode);
                        audioTrack.play();
                    }

                    // 通知开始播放
                    if (streamListener != null) streamListener.onStarted();

                    stopRequested = false;
                    boolean isLess = false;
                    int offset = 0;

                    //不断的写入
                    while (true) {

                        int i = 0;
                        try {
                            // Fills up to one full chunk, one byte at a time, while the stream
                            // still reports bytes available.
                            while (dataInputStream.available() > 0 && i < byteBuffer.length) {
                                byteBuffer[i] = dataInputStream.readByte();
                                i++;
                            }
                        } catch (IOException e) {
                            // After a read error, the bytes read so far are still written, and the
                            // short count then ends the loop.
                            if (streamListener != null) streamListener.onError(e.getMessage());
                        }
                        offset = i;

                        audioTrack.write( byteBuffer, 0, offset);

                        // A short chunk means end of data: with a 1280-byte chunk and 3000 data
                        // bytes, the writes are 1280, 1280 and 440, then the loop stops. An exact
                        // multiple ends with one extra pass that writes 0 bytes.
                        if (offset != minBufferSize) {
                            isLess = true;
                        }

                        // 数据不足一帧或请求停止时结束
                        if (isLess || stopRequested) {
                            break;
                        }
                    }

                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // 通知播放结束
                    if (stopRequested) {
                        if (streamListener != null) streamListener.onStopped();
                    } else {
                        if (streamListener != null) streamListener.onFinished();
                    }

                    // The track is stopped and released before playing is cleared, so a retry
                    // cannot build a new track while this one is still open.
                    audioTrack.stop();
                    audioTrack.release();

                    playing = false;
                }
            }).start();
        }
    }

    /**
     * Ends a running playback, whose thread stops and releases its own track, and drops the
     * listener.
     */
    public void release(){
        // The worker checks the volatile listener each time, so it reports nothing further once
        // this has run.
        stopRequested = true;
        streamListener = null;
    }
    /**
     * Works like play, but also stores the listener that the MSG_RESTART retry passes back in.
     */
    public void playWithCallback(final String path, DataListener dataListener) {
        this.dataListener = dataListener;
        this.path = path;
        if (playing) {
            stopRequested = true;
            handler.sendEmptyMessageDelayed(MSG_RESTART, 500);
        } else {
            handler.removeMessages(MSG_RESTART);
            playing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataInputStream dataInputStream;
                    try {
                        // 跳过44字节的文件头
                        dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(PcmStreamPlayer.this.path)));
                        dataInputStream.skip(44);
                    } catch (Exception e) {
                        playing = false;
                        if (streamListener != null) streamListener.onError(e.getMessage());
                        return;
                    }

                    //根据采样率，采样精度，单双声道来得到frame的大小。
                    int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                    //创建AudioTrack
                    audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, minBufferSize, transferMode);
                    //定义最大帧大小buffer数组
                    byte[] byteBuffer = new byte[minBufferSize];

                    try {
                        audioTrack.play();
                    } catch (IllegalStateException e) {
                        if (audioTrack != null) {
                            try {
                                audioTrack.stop();
                                audioTrack.release();
                            } catch (IllegalStateException ex) {
                                // Ignore, already stopped
                            }
                        }
                        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, minBufferSize, transferMode);
                        audioTrack.play();
                    }

                    // 通知开始播放
                    if (streamListener != null) streamListener.onStarted();

                    stopRequested = false;
                    int offset = 0;
                    boolean isLess = false;
                    // Counts chunks so that chunks 5, 10, 15 and so on go to onData.
                    int packageIndex = 0;
                    //不断的写入
                    while (true) {

                        int i = 0;
                        try {
                            while (dataInputStream.available() > 0 && i < byteBuffer.length) {
                                byteBuffer[i] = dataInputStream.readByte();
                                i++;
                            }
                        } catch (IOException e) {
                            if (streamListener != null) streamListener.onError(e.getMessage());
                        }
                        offset = i;
                        // 每5帧回调一次数据
                        packageIndex++;
                        if(packageIndex%5==0){
                            // Hands over the whole array whatever this pass read, and the next
                            // pass overwrites the same array, so the listener has to copy any data
                            // it keeps.
                            dataListener.onData(byteBuffer);
                        }
                        audioTrack.write(byteBuffer, 0, offset);
                        if (offset != minBufferSize) {
                            isLess = true;
                        }
                        // 数据不足一帧或请求停止时结束
                        if (isLess || stopRequested) {
                            break;
                        }
                    }

                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // 通知播放结束
                    if (stopRequested) {
                        if (streamListener != null) streamListener.onStopped();
                    } else {
                        if (streamListener != null) streamListener.onFinished();
                    }

                    audioTrack.stop();
                    audioTrack.release();
                    playing = false;
                }
            }).start();
        }
    }

    /**
     * Also true while a newly launched worker is still opening its file.
     */
    public boolean isPlaying() {
        return playing;
    }

    public interface DataListener{
        public void onData(byte[] data);
    }
    /**
     * Every callback runs on the worker thread, not the main thread.
     */
    public interface StreamListener {

        public void onStarted();

        public void onError(String e);

        public void onFinished();

        public void onStopped();
    }

}
