package com.norvavel.directgpu;

import java.util.List;
import java.util.Map;

public class DirectGPUDisplay {
	public static final int PIXELS_PER_BLOCK_WIDTH = 164; // 164 pixels per block
	public static final int PIXELS_PER_BLOCK_HEIGHT = 81; // 81 pixels per block

	public final int id;
	public final int x, y, z;
	public final String facing;
	public final int width; // in blocks
	public final int height; // in blocks
	public final int resolutionMultiplier; // 1x, 2x, 3x, 4x resolution multiplier

	// Framebuffer
	private final int pixelWidth;
	private final int pixelHeight;
	private final byte[] pixels; // RGB data

	// Rendering state
	public int textureId = -1;
	private volatile boolean dirty = true;

	public DirectGPUDisplay(int id, int x, int y, int z, String facing, int blockWidth, int blockHeight, int multiplier) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.z = z;
		this.facing = facing.toLowerCase();
		this.width = blockWidth;
		this.height = blockHeight;
		this.resolutionMultiplier = Math.max(1, Math.min(4, multiplier)); // Clamp to 1-4

		// Calculate pixel dimensions with multiplier
		this.pixelWidth = width * PIXELS_PER_BLOCK_WIDTH * resolutionMultiplier;
		this.pixelHeight = height * PIXELS_PER_BLOCK_HEIGHT * resolutionMultiplier;

		// Initialize framebuffer
		this.pixels = new byte[pixelWidth * pixelHeight * 3];
		
		// Clear with black
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0;
		}

		DirectGPUMod.log("Created display with " + resolutionMultiplier + "x resolution multiplier");
	}

	public DirectGPUDisplay(int id, int x, int y, int z, String facing, int blockWidth, int blockHeight) {
		this(id, x, y, z, facing, blockWidth, blockHeight, 1); // Default 1x multiplier
	}

	public int getPixelWidth() {
		return pixelWidth;
	}

	public int getPixelHeight() {
		return pixelHeight;
	}

	public byte[] getPixels() {
		return pixels;
	}

	public synchronized byte[] getPixelsCopy() {
		return pixels.clone();
	}

	public boolean isDirty() {
		return dirty;
	}

	public void markDirty() {
		this.dirty = true;
	}

	public void markClean() {
		this.dirty = false;
	}

	/**
	 * Set a pixel color
	 * @param px Pixel X coordinate
	 * @param py Pixel Y coordinate
	 * @param r Red (0-255)
	 * @param g Green (0-255)
	 * @param b Blue (0-255)
	 */
	public synchronized void setPixel(int px, int py, int r, int g, int b) {
		if (px < 0 || px >= pixelWidth || py < 0 || py >= pixelHeight) {
			return; // Out of bounds
		}

		
		int index = (py * pixelWidth + px) * 3;
		pixels[index] = (byte) r;
		pixels[index + 1] = (byte) g;
		pixels[index + 2] = (byte) b;
		
		markDirty();
	}

	/**
	 * Get a pixel color
	 * @param px Pixel X coordinate
	 * @param py Pixel Y coordinate
	 * @return int[] {r, g, b}
	 */
	public synchronized int[] getPixel(int px, int py) {
		if (px < 0 || px >= pixelWidth || py < 0 || py >= pixelHeight) {
			return new int[]{ 0, 0, 0 };
		}
		
		int index = (py * pixelWidth + px) * 3;
		return new int[] {
			pixels[index] & 0xFF,
			pixels[index + 1] & 0xFF,
			pixels[index + 2] & 0xFF
		};
	}

	/**
	 * Clear the display with a color
	 */
	public synchronized void clear(int r, int g, int b) {
		byte rb = (byte) r;
		byte gb = (byte) g;
		byte bb = (byte) b;
		
		for (int i = 0; i < pixels.length; i += 3) {
			pixels[i] = rb;
			pixels[i + 1] = gb;
			pixels[i + 2] = bb;
		}
		
		markDirty();
	}

	/**
	 * Fill a rectangle
	 */
	public synchronized void fillRect(int x, int y, int w, int h, int r, int g, int b) {
		byte rb = (byte) r;
		byte gb = (byte) g;
		byte bb = (byte) b;
		
		for (int py = y; py < y + h && py < pixelHeight; py++) {
			if (py < 0)
				continue;
			
			for (int px = x; px < x + w && px < pixelWidth; px++) {
				if (px < 0)
					continue;
				
				int index = (py * pixelWidth + px) * 3;
				pixels[index] = rb;
				pixels[index + 1] = gb;
				pixels[index + 2] = bb;
			}
		}
		
		markDirty();
	}

	/**
	 * Draw a line (Bresenham's algorithm)
	 */
	public synchronized void drawLine(int x1, int y1, int x2, int y2, int r, int g, int b) {
		int dx = Math.abs(x2 - x1);
		int dy = Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		int err = dx - dy;

		while (true) {
			// Set pixel
			if (x1 >= 0 && x1 < pixelWidth && y1 >= 0 && y1 < pixelHeight) {
				int index = (y1 * pixelWidth + x1) * 3;
				pixels[index] = (byte) r;
				pixels[index + 1] = (byte) g;
				pixels[index + 2] = (byte) b;
			}

			if (x1 == x2 && y1 == y2)
				break;

			int e2 = 2 * err;
			if (e2 > -dy) {
				err -= dy;
				x1 += sx;
			}
			if (e2 < dx) {
				err += dx;
				y1 += sy;
			}
		}

		markDirty();
	}

	/**
	 * Load pixel data from a dictionary (Map format)
	 * @param imageData Map with format: { width=int, height=int, pixels=list of rows }
	 *                  or { width=int, height=int, pixels=map({1={1={r,g,b},...},...), ... }
	 *                  otherwise flat format: { width=int, height=int, pixels={r,g,b,...} }
	 */
	public synchronized void loadImageFromDict(Map<?, ?> imageData) throws Exception {

        Object widthObj = imageData.get("width");
        Object heightObj = imageData.get("height");
        Object pixelsObj = imageData.get("pixels");

        if (widthObj == null || heightObj == null || pixelsObj == null) {
            throw new Exception("Image data must contain 'width', 'height', and 'pixels' fields");
        }

        int imgWidth = ((Number) widthObj).intValue();
        int imgHeight = ((Number) heightObj).intValue();

        DirectGPUMod.log("Loading image: " + imgWidth + "x" + imgHeight);
        DirectGPUMod.log("Pixels object type: " + pixelsObj.getClass().getName());

        if (pixelsObj instanceof Map<?, ?> pixelsMap) {
            DirectGPUMod.log("Detected Map format (Lua table) - converting to nested format");
            loadFromMap(pixelsMap, imgWidth, imgHeight);
        } else if (pixelsObj instanceof List<?> pixelsList) {
            if (pixelsList.isEmpty()) {
                throw new Exception("'pixels' list is empty");
            }
            Object firstElement = pixelsList.get(0);
            boolean isNested = (firstElement instanceof List<?>) || (firstElement instanceof Map<?, ?>);
            DirectGPUMod.log("Detected List format, nested: " + isNested);
            if (isNested) {
                loadNestedFormat(pixelsList, imgWidth, imgHeight);
            } else {
                loadFlatFormat(pixelsList, imgWidth, imgHeight);
            }
        } else {
            throw new Exception("'pixels' must be a list or map, got: " + pixelsObj.getClass().getName());
        }

        markDirty();
	}

	/**
	 * Load from Map format (Lua table nested tables)
	 * Lua tables use double indexing (1.0, 2.0, 3.0) so we must handle both Integer and Double keys
	 */
	private void loadFromMap(Map<?, ?> pixelsMap, int imgWidth, int imgHeight) throws Exception {
		// Clear display first
		clear(0, 0, 0);
		
		// Stretch the image over the whole display
		int scaledWidth = pixelWidth;
		int scaledHeight = pixelHeight;
		int offsetX = 0;
		int offsetY = 0;
		
		// Copy image to display
		for (int srcY = 0; srcY < imgHeight; srcY++) {
			// srcY is 0-indexed, but Lua keys are 1-indexed doubles
			// So we need srcY+1 as a double key for Lua compatibility
			Object rowObj = pixelsMap.get(Double.valueOf(srcY + 1));
			if (rowObj == null) {
				// Fallback: try Integer key directly if Double didn't work
				rowObj = pixelsMap.get(Integer.valueOf(srcY + 1));
			}
			
			if (rowObj != null) {
				Map<?, ?> row = null;
				if (rowObj instanceof Map<?, ?>) {
					row = (Map<?, ?>) rowObj;
				} else {
					continue; // Skip if it's not a 2D structure
				}
				for (int srcX = 0; srcX < imgWidth; srcX++) {
					// srcX is 0-indexed, but Lua keys are 1-indexed doubles
					Object pixelObj = row.get(Double.valueOf(srcX + 1));
					if (pixelObj == null) {
						// Fallback: try Integer key directly
						pixelObj = row.get(Integer.valueOf(srcX + 1));
					}
					if (pixelObj != null) {
						int r = 0, g = 0, b = 0;

						if (pixelObj instanceof Map) {
                            Map<?, ?> pixel = (Map<?, ?>) pixelObj;
							r = ((Number) (pixel.containsKey(1.0) ? pixel.get(Double.valueOf(1.0)) : pixel.get(1))).intValue();
							g = ((Number) (pixel.containsKey(2.0) ? pixel.get(Double.valueOf(2.0)) : pixel.get(2))).intValue();
							b = ((Number) (pixel.containsKey(3.0) ? pixel.get(Double.valueOf(3.0)) : pixel.get(3))).intValue();
						} else if (pixelObj instanceof List<?> pixelList) {
                            if (pixelList.size() >= 3) {
								r = ((Number) pixelList.get(0)).intValue();
								g = ((Number) pixelList.get(1)).intValue();
								b = ((Number) pixelList.get(2)).intValue();
							}
						}

						// Fill every target pixel this source pixel covers
						for (int dstY = offsetY + (srcY * scaledHeight / imgHeight); dstY < offsetY + ((srcY + 1) * scaledHeight / imgHeight); dstY++) {
							for (int dstX = offsetX + (srcX * scaledWidth / imgWidth); dstX < offsetX + ((srcX + 1) * scaledWidth / imgWidth); dstX++) {
								if (dstX >= 0 && dstX < pixelWidth && dstY >= 0 && dstY < pixelHeight) {
									int index = (dstY * pixelWidth + dstX) * 3;
									pixels[index] = (byte) r;
									pixels[index + 1] = (byte) g;
									pixels[index + 2] = (byte) b;
								}
							}
						}
					}
				}
			}
		}
		
		DirectGPUMod.log("Successfully loaded from Map format");
	}

	/**
	 * Load from nested format: { width=200, height=112, pixels={ { {r,g,b}, ... }, ... } }
	 * Each row is a List or Map, each pixel is a List of [r,g,b]
	 */
	private void loadNestedFormat(List<?> pixelsList, int imgWidth, int imgHeight) throws Exception {
		
		// Clear display first
		clear(0, 0, 0);
		
		// Calculate aspect-preserving scale and centering
		int scaledWidth = pixelWidth;
		int scaledHeight = pixelHeight;
		int offsetX = 0;
		int offsetY = 0;
		
		double sourceAspect = (double) imgWidth / (double) imgHeight;
		double targetAspect = (double) pixelWidth / (double) pixelHeight;
		
		if (sourceAspect > targetAspect) {
			// Image is wider than display - fit to width
			scaledWidth = pixelWidth;
			scaledHeight = (int) (pixelWidth / sourceAspect);
			offsetY = (pixelHeight - scaledHeight) / 2;
		} else {
			// Image is taller than display - fit to height
			scaledHeight = pixelHeight;
			scaledWidth = (int) (pixelHeight * sourceAspect);
			offsetX = (pixelWidth - scaledWidth) / 2;
		}
				
		for (int srcY = 0; srcY < imgHeight && srcY < pixelsList.size(); srcY++) {
			Object rowObj = pixelsList.get(srcY);
			if (rowObj == null)
				continue;
			
			// Try List first, then Map
			if (rowObj instanceof List<?>) {
                List<?> row = (List<?>) rowObj;

                for (int srcX = 0; srcX < imgWidth && srcX < row.size(); srcX++) {
                    Object pixelObj = row.get(srcX);

                    if (pixelObj instanceof List<?>) {
                        List<?> pixel = (List<?>) pixelObj;
                        if (pixel.size() >= 3) {
                            int r = ((Number) pixel.get(0)).intValue();
                            int g = ((Number) pixel.get(1)).intValue();
                            int b = ((Number) pixel.get(2)).intValue();

                            // Scale and center, filling every target pixel this source pixel covers
                            for (int dstY = offsetY + (srcY * scaledHeight / imgHeight); dstY < offsetY + ((srcY + 1) * scaledHeight / imgHeight); dstY++) {
                                for (int dstX = offsetX + (srcX * scaledWidth / imgWidth); dstX < offsetX + ((srcX + 1) * scaledWidth / imgWidth); dstX++) {
                                    if (dstX < 0 || dstX >= pixelWidth || dstY < 0 || dstY >= pixelHeight) {
                                        continue;
                                    }

                                    int index = (dstY * pixelWidth + dstX) * 3;
                                    pixels[index] = (byte) r;
                                    pixels[index + 1] = (byte) g;
                                    pixels[index + 2] = (byte) b;
                                }
                            }
                        }
                    }
                }
            } else if (rowObj instanceof Map<?, ?>) {
                Map<?, ?> rowMap = (Map<?, ?>) rowObj;

                for (int srcX = 0; srcX < imgWidth; srcX++) {
                    Object pixelObj = rowMap.get(srcX + 1.0);
                    if (pixelObj == null) pixelObj = rowMap.get(srcX + 1);
                    if (pixelObj == null) continue;

                    int r = 0, g = 0, b = 0;

                    if (pixelObj instanceof List<?>) {
                        List<?> pixel = (List<?>) pixelObj;
                        if (pixel.size() >= 3) {
                            r = ((Number) pixel.get(0)).intValue();
                            g = ((Number) pixel.get(1)).intValue();
                            b = ((Number) pixel.get(2)).intValue();
                        }
                    }

                    // Fill every target pixel this source pixel covers
                    for (int dstY = offsetY + (srcY * scaledHeight / imgHeight); dstY < offsetY + ((srcY + 1) * scaledHeight / imgHeight); dstY++) {
                        for (int dstX = offsetX + (srcX * scaledWidth / imgWidth); dstX < offsetX + ((srcX + 1) * scaledWidth / imgWidth); dstX++) {
                            if (dstX < 0 || dstX >= pixelWidth || dstY < 0 || dstY >= pixelHeight) {
                                continue;
                            }

                            int index = (dstY * pixelWidth + dstX) * 3;
                            pixels[index] = (byte) r;
                            pixels[index + 1] = (byte) g;
                            pixels[index + 2] = (byte) b;
                        }
                    }
                }
            }
		}
	}

	/**
	 * Load from flat format: { width=200, height=112, pixels={r,g,b,r,g,b,...} }
	 * Pixel data is sequential: R, G, B, R, G, B, ...
	 */
	private void loadFlatFormat(List<?> pixelsList, int imgWidth, int imgHeight) throws Exception {
		
		// Clear display first
		clear(0, 0, 0);
		
		// Calculate aspect-preserving scale and centering
		int scaledWidth = pixelWidth;
		int scaledHeight = pixelHeight;
		int offsetX = 0;
		int offsetY = 0;
		
		int expectedSize = imgWidth * imgHeight * 3;
		DirectGPUMod.log("Flat format validation: expected " + expectedSize + " elements, got " + pixelsList.size());
		
		if (pixelsList.size() < expectedSize) {
			throw new Exception("Flat pixel array too small: expected at least " + expectedSize + ", got " + pixelsList.size());
		}
		
		// Verify the first element is a number
		Object testElement = pixelsList.get(0);
		if (!(testElement instanceof Number)) {
			throw new Exception("Flat format expects numbers, got: " + testElement.getClass().getName());
		}
		
		double sourceAspect = (double) imgWidth / (double) imgHeight;
		double targetAspect = (double) pixelWidth / (double) pixelHeight;
		
		if (sourceAspect > targetAspect) {
			// Image is wider than display - fit to width
			scaledWidth = pixelWidth;
			scaledHeight = (int) (pixelWidth / sourceAspect);
			offsetY = (pixelHeight - scaledHeight) / 2;
		} else {
			// Image is taller than display - fit to height
			scaledHeight = pixelHeight;
			scaledWidth = (int) (pixelHeight * sourceAspect);
			offsetX = (pixelWidth - scaledWidth) / 2;
		}
				
		for (int srcY = 0; srcY < imgHeight; srcY++) {
			for (int srcX = 0; srcX < imgWidth; srcX++) {
				int srcIndex = (srcY * imgWidth + srcX) * 3;
				
				if (srcIndex + 2 >= pixelsList.size()) {
					DirectGPUMod.warn("Pixel index out of bounds at (" + srcX + "," + srcY + "): " + srcIndex);
					continue;
				}
				
				int r = ((Number) pixelsList.get(srcIndex)).intValue();
				int g = ((Number) pixelsList.get(srcIndex + 1)).intValue();
				int b = ((Number) pixelsList.get(srcIndex + 2)).intValue();

				// Scale and center, filling every target pixel this source pixel covers
				for (int dstY = offsetY + (srcY * scaledHeight / imgHeight); dstY < offsetY + ((srcY + 1) * scaledHeight / imgHeight); dstY++) {
					for (int dstX = offsetX + (srcX * scaledWidth / imgWidth); dstX < offsetX + ((srcX + 1) * scaledWidth / imgWidth); dstX++) {
						if (dstX < 0 || dstX >= pixelWidth || dstY < 0 || dstY >= pixelHeight) {
							continue;
						}
						
						int index = (dstY * pixelWidth + dstX) * 3;
						pixels[index] = (byte) r;
						pixels[index + 1] = (byte) g;
						pixels[index + 2] = (byte) b;
					}
				}
			}
		}
		
		DirectGPUMod.log("Successfully loaded flat format image");
	}

}
