/*
 * Owns the H.264 encoder. initEncoder configures a Surface-input AVC codec, first the platform
 * default and then, on failure, each encoder listing video/avc with COLOR_FormatSurface until one
 * configures. The codec, its input surface and a reused BufferInfo sit in public fields that
 * RecordTask starts and releases. drainEncoder, called per rendered frame, pulls encoded buffers
 * without waiting and passes them to encoderCallback, putting an SEI unit with a random UUID and a
 * JSON frame id in front of each picture.
 */
package app.screenrecord;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

import app.analytics.EventReporter;
import app.core.Logger;

public class VideoEncoder {

    /**
     * Counts pictures delivered to a callback, not config buffers; this class only increments it.
     */
    public int frameIndex;
    /**
     * Presentation time in microseconds of the last picture delivered; createCodec zeroes it.
     */
    public long timestamp;
    /**
     * Set by initEncoder before createCodec copies it into the format.
     */
    public int bitrate;
    /**
     * Shared zero-length array for buffers without data, so the length check in drainEncoder skips
     * delivering them.
     */
    public byte[] emptyBuffer = new byte[0];

    public MediaCodec codec;
    public EncoderCallback encoderCallback;
    public Surface inputSurface;
    /**
     * Reused for every dequeue; drainEncoder returns early while it is still null.
     */
    public MediaCodec.BufferInfo bufferInfo;

    public boolean initEncoder(String outputPath, int width, int height, int bitrate, int frameRate) {
        Logger.debug("SRVideoFactory", "init");
        outputPath.replace(".mp4", ".h264");
        this.bitrate = bitrate;
        boolean result = createCodec(null, width, height, frameRate, System.currentTimeMillis());
        if (!result) {
            // ts is passed on so the success log in createCodec shows the time spent scanning and
            // configuring.
            long ts = System.currentTimeMillis();
            ArrayList<String> codecs = new ArrayList<>();
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (!codecInfo.isEncoder()) {
                    continue;
                }
                boolean hasAvc = false;
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if ("video/avc".equals(type)) {
                        hasAvc = true;
                    }
                }
                if (!hasAvc) {
                    continue;
                }
                MediaCodecInfo.CodecCapabilities capabilitiesForType = codecInfo.getCapabilitiesForType("video/avc");
                boolean hasFormat = false;
                for (int format : capabilitiesForType.colorFormats) {
                    if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                        hasFormat = true;
                    }
                }
                if (!hasFormat) {
                    continue;
                }
                Logger.debug("SRVideoFactory", "found " + codecInfo.getName());
                codecs.add(codecInfo.getName());
            }
            Logger.info("SRVideoFactory", "supportCodec nums:" + codecs.size());
            // Tried in list order and the first success wins; with an empty list or no success,
            // the false from the default attempt is returned.
            for (String codecName : codecs) {
                result = createCodec(codecName, width, height, frameRate, ts);
                if (result) {
                    break;
                }
            }
        }
        return result;
    }


    /**
     * A null name selects the platform default AVC encoder. On success codec, inputSurface and
     * bufferInfo hold the new encoder and true is returned; on failure the error is reported and
     * false returned.
     */
    public final boolean createCodec(String name, int width, int height, int frameRate, long ts) {
        MediaCodec mc = null;
        String codecName = name;
        Logger.info("SRVideoFactory", "initMediaCodec：" + codecName);
        try {
            if (codecName != null) {
                mc = MediaCodec.createByCodecName(codecName);
            } else {
                mc = MediaCodec.createEncoderByType("video/avc");
                codecName = mc.getName();
                Logger.debug("SRVideoFactory", "codec:" + codecName);
            }

            MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
            format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger("frame-rate", frameRate);
            format.setInteger("bitrate", bitrate);
            format.setInteger("bitrate-mode", MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
            // One second between key frames.
            format.setInteger("i-frame-interval", 1);
            // No output surface and the encode flag; createInputSurface must come after configure
            // and before start, which RecordTask.run calls.
            mc.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            bufferInfo = new MediaCodec.BufferInfo();
            inputSurface = mc.createInputSurface();
            codec = mc;
            timestamp = 0L;
            Logger.debug("SRVideoFactory", "final use codec:" + mc.getName() + "/" + format.getInteger("color-format") + "," + (System.currentTimeMillis() - ts));
            HashMap<String, Object> map = new HashMap<>();
            map.put("width", width);
            map.put("height", height);
            map.put("frameRate", frameRate);
            map.put("bitrate", bitrate);
            EventReporter.reporter.trackEventWithParams(null, "setupEncoderSucceed", null, map);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("SRVideoFactory", "try codec:" + codecName + ":" + e);
            String errMsg = "try codec:" + codecName + ":" + e.toString();
            EventReporter.reporter.trackEvent(null, "setupEncoderError", errMsg);
            // A codec that already reached the codec field is left for RecordTask.release to free.
            if (mc != null && mc != codec) {
                mc.release();
            }
        }
        return false;
    }

    /**
     * Hands each encoded buffer the codec has ready to encoderCallback, a picture with an SEI unit
     * (buildSeiData) in front that names the frame, the codec config (SPS/PPS) as it is. Runs on
     * the record thread and returns when the codec has nothing more for now.
     */
    public void drainEncoder() {
        MediaCodec mc = codec;
        if (mc == null || bufferInfo == null) {
            return;
        }
        try {
            while (true) {
                // A timeout of 0 makes the dequeue return at once instead of waiting.
                int index = mc.dequeueOutputBuffer(bufferInfo, 0);
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    return;
                }
                if (index < 0) {
                    // output format or buffers changed: read on
                    continue;
                }
                ByteBuffer output = mc.getOutputBuffer(index);
                byte[] frame = emptyBuffer;
                if (output != null && bufferInfo.size > 0) {
                    frame = new byte[bufferInfo.size];
                    // Reads bufferInfo.size bytes starting at bufferInfo.offset.
                    output.position(bufferInfo.offset);
                    output.get(frame);
                }
                boolean config = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                boolean end = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                // The buffer goes back to the codec here, which is why its bytes were copied out
                // first.
                mc.releaseOutputBuffer(index, false);
                EncoderCallback callback = encoderCallback;
                if (frame.length > 0 && callback != null) {
                    // Config buffers (SPS/PPS) go out without SEI and don't advance frameIndex or
                    // timestamp.
                    if (!config) {
                        byte[] sei = buildSeiData();
                        if (sei != null) {
                            byte[] withSei = new byte[sei.length + frame.length];
                            System.arraycopy(sei, 0, withSei, 0, sei.length);
                            System.arraycopy(frame, 0, withSei, sei.length, frame.length);
                            frame = withSei;
                        }
                        frameIndex++;
                        timestamp = bufferInfo.presentationTimeUs;
                    }
                    callback.sendFrame(frame);
                }
                if (end) {
                    return;
                }
            }
        } catch (IllegalStateException e) {
            // the task released the codec meanwhile
            Logger.warn("SRVideoFactory", "drain stopped: " + e);
        }
    }

    /**
     * Builds an SEI NAL unit: 4-byte start code, NAL header 6 (SEI), payload type 5 (user data
     * unregistered), one size byte, a 16-byte random UUID, the JSON, then the 0x80 stop bit.
     * Returns null if writing fails, and drainEncoder then sends the picture without SEI.
     */
    public final byte[] buildSeiData() {
        //输出H264
        try {
            byte[] header = new byte[]{0, 0, 0, 1, 6};
            byte[] payloadType = new byte[]{5};
            UUID uuid = UUID.randomUUID();
            ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
            buffer.putLong(uuid.getMostSignificantBits());
            buffer.putLong(uuid.getLeastSignificantBits());
            byte[] uuidBytes = buffer.array();
            // 将UUID转换为字节数组
            String timestapString = "c" + System.currentTimeMillis();
            //16字节UUID + 帧ID文字
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("frameId", timestapString);
                jsonObject.put("client_ocr", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] jsonBytes = jsonObject.toString().getBytes(StandardCharsets.UTF_8);
            byte[] rbspTrailing = new byte[]{(byte) 0x80};
            // One size byte fits only while UUID plus JSON stays at most 254 bytes; with a
            // 13-digit millisecond count the JSON is 43 bytes, so size is 16 + 43 = 59.
            byte[] size = new byte[]{(byte) (uuidBytes.length + jsonBytes.length)};
            // Create a buffer to hold all the data
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(header);
            outputStream.write(payloadType);
            outputStream.write(size);
            outputStream.write(uuidBytes);
            outputStream.write(jsonBytes);
            outputStream.write(rbspTrailing);
            // Convert the combined bytes to a byte array
            return addEmulationPrevention(outputStream.toByteArray(), header.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts 0x03 wherever two zero bytes are followed by a byte of 3 or less, from start on, so
     * the payload can't mimic a start code; the start code and NAL header before start are copied
     * as they are. Example: 00 00 01 becomes 00 00 03 01.
     */
    private static byte[] addEmulationPrevention(byte[] data, int start) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 4);
        int zeros = 0;
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xFF;
            if (i >= start && zeros >= 2 && b <= 3) {
                out.write(3);
                // The count restarts after an inserted 03, and the current byte is then counted
                // below.
                zeros = 0;
            }
            out.write(b);
            zeros = (i >= start && b == 0) ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }
}
