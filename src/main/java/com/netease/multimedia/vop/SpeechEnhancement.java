/*
 * Converts 16-bit PCM bytes to floats, runs them through the native enhancer from the
 * SpeechEnhance library, and converts the result back to bytes. Both conversions use the
 * platform's native byte order, detected in the constructor. On an x86 CPU ABI, or when the native
 * call returns null, the input buffer comes back unchanged. reset forwards its argument to the
 * native resetSpeechEnhancer.
 */
package com.netease.multimedia.vop;

import android.os.Build;

import java.nio.ByteOrder;

public class SpeechEnhancement {
    private static SpeechEnhancement instance = null;
    /**
     * Chooses which byte of each pair is treated as the low byte, in both decoding and encoding.
     */
    private boolean littleEndian = true;

    private SpeechEnhancement() {
        ByteOrder byteOrder = ByteOrder.nativeOrder();
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            littleEndian = false;
        } else if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            littleEndian = true;
        }
    }

    /**
     * 获得单例
     *
     * @return 该对象的实例
     */
    public synchronized static SpeechEnhancement getInstance() {
        if (instance != null) {
            return instance;
        }
        return new SpeechEnhancement();
    }

    /**
     * Resets the native speech enhancer.
     *
     * @param context: value passed to the native reset
     */
    public static void reset(int context) {
        // The boolean returned by the native reset is discarded.
        resetSpeechEnhancer(context);
    }

    /**
     * Return the enhanced speech
     *
     * @param buffer: The input speech with floating data type.
     * @return: The enhanced speech
     */
    public static native float[] enhanceSpeech(float[] buffer);
    public static native boolean resetSpeechEnhancer(int context);

    public final byte[] enhanceBytes(byte[] inputBuffer, int bufferSize) {
        // Build.CPU_ABI is the primary ABI the build was made for; x86 skips enhancement entirely.
        if ("x86".equals(Build.CPU_ABI)) {
            return inputBuffer;
        }
        // One float per two bytes, so an odd bufferSize drops the last byte. bufferSize must not
        // exceed inputBuffer.length, or the loop throws ArrayIndexOutOfBoundsException.
        float[] inputFloatBuffer = new float[bufferSize / 2];
        if(littleEndian) {
            for(int i = 0; i < bufferSize / 2; i++) {
                // Bytes are masked to 0..255 before combining, and the short cast restores the
                // sign. Example, little-endian bytes 0x34, 0x12 give 0x1234 = 4660, which is
                // 0.1422 after dividing by 32767. The bytes 0x00, 0x80 give -32768, which is about
                // -1.00003.
                int temp1 = (int)inputBuffer[i * 2] & 0xff;
                                int temp2 = (int)inputBuffer[i * 2 + 1] & 0xff;
                                inputFloatBuffer[i] = (float)((short)(temp2 << 8 | temp1))/(float)32767;
            }
        } else {
            for(int i = 0; i < bufferSize / 2; i++) {
                int temp1 = (int)inputBuffer[i * 2] & 0xff;
                int temp2 = (int)inputBuffer[i * 2 + 1] & 0xff;
                inputFloatBuffer[i] = (float)((short)(temp1 << 8 | temp2)) / (float)32767;
            }
        }
        float[] outputFloatBuffer = enhanceSpeech(inputFloatBuffer);

        if(outputFloatBuffer == null) {
            return inputBuffer;
        }
        // The output length follows the native result, so it can differ from bufferSize.
        byte[] outputByteBuffer = new byte[outputFloatBuffer.length * 2];
        if(littleEndian) {
            for (int i = 0; i < outputFloatBuffer.length; i++) {
                                // Values outside about [-1, 1] wrap around in the short cast; e.g.
                                // 1.5 gives 49150, which becomes -16386.
                                int temp = (short)(int)(outputFloatBuffer[i] * 32767);
                outputByteBuffer[2 * i] = (byte) (temp & 0xff);
                outputByteBuffer[2 * i + 1] = (byte) ((temp >> 8) & 0xff);
            }
        } else {
            for (int i = 0; i < outputFloatBuffer.length; i++) {
                                int temp = (short)(int)(outputFloatBuffer[i] * 32767);
                outputByteBuffer[2 * i] = (byte) ((temp >> 8) & 0xff);
                outputByteBuffer[2 * i + 1] = (byte) (temp & 0xff);
            }
        }
        return outputByteBuffer;
    }

    static {
        //load the SpeechEnhancementLibrary.
        System.loadLibrary("SpeechEnhance");
    }
}
