/*
 * Decodes JPEG bytes into packed RGB byte arrays through one lazily created ImageIO reader shared
 * by every call. getJpegReader picks the reader once, using a double null check around
 * READER_LOCK. Each public method then holds that same lock while it binds a fresh in-memory
 * stream to the reader, reads image 0 (or only its size), closes the stream and resets the reader.
 * Results come back as string-keyed maps, and the two decode methods also report elapsed
 * milliseconds. Failures are logged and then rethrown.
 */
package com.norvavel.directgpu;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * Handles JPEG decoding on the Java side using the JVM's ImageIO decoders.
 */
public class DirectGPUImageDecoder {
  
  /**
   * Shared by all three public methods; it stays null when the JVM lists no JPEG reader, so in
   * that case the lookup is repeated on every call.
   */
  private static ImageReader jpegReader = null;
  /**
   * Guards both the one-time creation and every use of the reader, since an ImageReader keeps its
   * current input as state that a second setInput would replace.
   */
  private static final Object READER_LOCK = new Object();
  
  /**
   * Returns the cached reader, or null if ImageIO offers none; the null check repeated inside the
   * lock stops two racing first callers from both assigning a reader.
   */
  private static ImageReader getJpegReader() {
    if (jpegReader == null) {
      synchronized (READER_LOCK) {
        if (jpegReader == null) {
          // Use the first available JPEG reader
          Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("JPEG");
          if (readers.hasNext()) {
            jpegReader = readers.next();
            DirectGPUMod.log("Initialized fast JPEG reader: " + jpegReader.getClass().getName());
          }
        }
      }
    }
    return jpegReader;
  }
  
  /**
   * Decode JPEG to raw RGB pixel data.
   * 
   * @param jpegData Raw JPEG bytes
   * @return Map with keys: width, height, pixels (byte[] in RGB format), decodeTime
   */
  public static Map<String, Object> decodeJPEG(byte[] jpegData) throws Exception {
    long startTime = System.currentTimeMillis();
    
    try {
      ImageReader reader = getJpegReader();
      if (reader == null) {
        throw new Exception("No JPEG decoder available");
      }
      
      synchronized (READER_LOCK) {
        InputStream inputStream = new ByteArrayInputStream(jpegData);
        ImageInputStream imageInputStream = new MemoryCacheImageInputStream(inputStream);
        
        // Both flags are true, so the reader may discard stream data it has passed and skip
        // metadata; only image index 0 is read below.
        reader.setInput(imageInputStream, true, true);
        BufferedImage image = reader.read(0, null);
        
        imageInputStream.close();
        // Clearing the reader's input and state here lets the next caller inside the lock start
        // from a blank reader.
        reader.reset();
        
        int width = image.getWidth();
        int height = image.getHeight();
        
        // Extract RGB data as byte array
        byte[] pixels = new byte[width * height * 3];
        int[] rgbArray = new int[width * height];
        // getRGB converts whatever colour model the decoder produced into default ARGB ints, and a
        // scanline stride equal to width packs the rows with no gaps.
        image.getRGB(0, 0, width, height, rgbArray, 0, width);
        
        int pixelIndex = 0;
        for (int rgb : rgbArray) {
          // Bits 16-23 give red, 8-15 green and 0-7 blue, and alpha is dropped; e.g. 0xFF336699
          // becomes the bytes 0x33, 0x66, 0x99.
          pixels[pixelIndex++] = (byte) ((rgb >> 16) & 0xFF); // R
          pixels[pixelIndex++] = (byte) ((rgb >> 8) & 0xFF);  // G
          pixels[pixelIndex++] = (byte) (rgb & 0xFF);         // B
        }
        
        // Measured from before the lock was taken, so the time includes any wait for another
        // decode as well as decoding and repacking.
        long elapsed = System.currentTimeMillis() - startTime;
        DirectGPUMod.log(String.format("Decoded JPEG: %dx%d in %dms", width, height, elapsed));
        
        // Return pixel data
        Map<String, Object> result = new HashMap<>();
        result.put("width", width);
        result.put("height", height);
        result.put("pixels", pixels);
        result.put("decodeTime", elapsed);
        
        return result;
      }
      
    } catch (Exception e) {
      // Logs how long the failed attempt took, then rethrows the same exception, including the "No
      // JPEG decoder available" case.
      long elapsed = System.currentTimeMillis() - startTime;
      DirectGPUMod.error("JPEG decode failed after " + elapsed + "ms: " + e.getMessage());
      throw e;
    }
  }
  
  /**
   * Decode + scale in single operation.
   * Decodes at original size, then scales to target in Java.
   */
  public static Map<String, Object> decodeAndScaleJPEG(byte[] jpegData, int targetWidth, int targetHeight) throws Exception {
    long startTime = System.currentTimeMillis();
    
    try {
      ImageReader reader = getJpegReader();
      if (reader == null) {
        throw new Exception("No JPEG decoder available");
      }
      
      synchronized (READER_LOCK) {
        InputStream inputStream = new ByteArrayInputStream(jpegData);
        ImageInputStream imageInputStream = new MemoryCacheImageInputStream(inputStream);
        
        reader.setInput(imageInputStream, true, true);
        BufferedImage originalImage = reader.read(0, null);
        
        imageInputStream.close();
        reader.reset();
        
        int origWidth = originalImage.getWidth();
        int origHeight = originalImage.getHeight();
        
        // Scale using fast nearest-neighbor
        BufferedImage scaledImage = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaledImage.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        // Scaling happens inside drawImage; with nearest-neighbour each target pixel copies one
        // source pixel, e.g. 1920x1080 to 960x540 samples about every second pixel on each axis.
        g.drawImage(originalImage, 0, 0, targetWidth, targetHeight, null);
        g.dispose();
        
        // Extract RGB data
        byte[] pixels = new byte[targetWidth * targetHeight * 3];
        int[] rgbArray = new int[targetWidth * targetHeight];
        scaledImage.getRGB(0, 0, targetWidth, targetHeight, rgbArray, 0, targetWidth);
        
        int pixelIndex = 0;
        for (int rgb : rgbArray) {
          pixels[pixelIndex++] = (byte) ((rgb >> 16) & 0xFF);
          pixels[pixelIndex++] = (byte) ((rgb >> 8) & 0xFF);
          pixels[pixelIndex++] = (byte) (rgb & 0xFF);
        }
        
        long elapsed = System.currentTimeMillis() - startTime;
        DirectGPUMod.log(String.format("Decoded+scaled JPEG: %dx%d -> %dx%d in %dms", origWidth, origHeight, targetWidth, targetHeight, elapsed));
        
        Map<String, Object> result = new HashMap<>();
        result.put("width", targetWidth);
        result.put("height", targetHeight);
        result.put("pixels", pixels);
        // The source size is returned next to the scaled width and height, while pixels holds only
        // the scaled data.
        result.put("originalWidth", origWidth);
        result.put("originalHeight", origHeight);
        result.put("decodeTime", elapsed);
        
        return result;
      }
      
    } catch (Exception e) {
      long elapsed = System.currentTimeMillis() - startTime;
      DirectGPUMod.error("JPEG decode+scale failed after " + elapsed + "ms: " + e.getMessage());
      throw e;
    }
  }
  
  /**
   * Get JPEG dimensions without full decode.
   */
  public static Map<String, Object> getJPEGDimensions(byte[] jpegData) throws Exception {
    try {
      ImageReader reader = getJpegReader();
      if (reader == null) {
        throw new Exception("No JPEG decoder available");
      }
      
      synchronized (READER_LOCK) {
        InputStream inputStream = new ByteArrayInputStream(jpegData);
        ImageInputStream imageInputStream = new MemoryCacheImageInputStream(inputStream);
        reader.setInput(imageInputStream, true, true);
        
        // Asks for the size of image 0 without calling read, so no BufferedImage or pixel array is
        // built; this method records no timing.
        int width = reader.getWidth(0);
        int height = reader.getHeight(0);
        
        imageInputStream.close();
        reader.reset();
        
        Map<String, Object> result = new HashMap<>();
        result.put("width", width);
        result.put("height", height);
        return result;
      }
    } catch (Exception e) {
      // Unlike the decode methods, no start time is taken here, so the log line carries only the
      // message.
      DirectGPUMod.error("Failed to get JPEG dimensions: " + e.getMessage());
      throw e;
    }
  }
}
