package com.norvavel.directgpu;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * DirectGPUDictionary - Shared data dictionary for frame caching
 * Stores data chunks keyed by hash for efficient caching and reuse
 */
public class DirectGPUDictionary {
    private static final int CHUNK_SIZE = 8192; // 8KB chunks
    private static final int MAX_DICT_SIZE = 10000; // Maximum cached chunks
    
    // Dictionary: chunk hash -> chunk data, least recently used first
    private static final Map<Long, byte[]> dictionary = Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true));

    /**
     * Compute CRC32 hash for a chunk
     */
    public static long hashChunk(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    /**
     * Add a chunk to the dictionary (evicting an entry when full)
     */
    public static long addChunk(byte[] chunk) {
        long hash = hashChunk(chunk);
        
        // If dictionary is full, remove the least recently used entry
        synchronized (dictionary) {
            if (dictionary.size() >= MAX_DICT_SIZE) {
                Long firstKey = dictionary.keySet().iterator().next();
                dictionary.remove(firstKey);
            }
            
            dictionary.put(hash, chunk);
        }
        return hash;
    }

    /**
     * Check if a chunk is in the dictionary
     */
    public static boolean hasChunk(long hash) {
        // A lookup, so that a chunk found cached counts as used
        return dictionary.get(hash) != null;
    }

    /**
     * Get a chunk from the dictionary
     */
    public static byte[] getChunk(long hash) {
        return dictionary.get(hash);
    }

    /**
     * Compress data using the dictionary
     * @param data Input data
     * @return Map containing compressed data hashes and metadata
     */
    public static Map<String, Object> compressWithDict(byte[] data) {
        int numChunks = (data.length + CHUNK_SIZE - 1) / CHUNK_SIZE;
        long[] hashes = new long[numChunks];
        int newChunks = 0;
        int cachedChunks = 0;

        for (int i = 0; i < numChunks; i++) {
            int offset = i * CHUNK_SIZE;
            int length = Math.min(CHUNK_SIZE, data.length - offset);
            
            // Extract chunk
            byte[] chunk = new byte[length];
            System.arraycopy(data, offset, chunk, 0, length);
            
            // Hash chunk
            long hash = hashChunk(chunk);
            hashes[i] = hash;
            
            // Add to dictionary if not present
            if (!hasChunk(hash)) {
                addChunk(chunk);
                newChunks++;
            } else {
                cachedChunks++;
            }
        }

        Map<String, Object> result = new ConcurrentHashMap<>();
        result.put("hashes", hashes);
        result.put("totalChunks", numChunks);
        result.put("newChunks", newChunks);
        result.put("cachedChunks", cachedChunks);
        result.put("chunkSize", CHUNK_SIZE);
        
        return result;
    }

    /**
     * Decompress data from dictionary by reconstructing from chunks
     * @param hashes Array of chunk hashes
     * @return Reconstructed data
     */
    public static byte[] decompressFromDict(long[] hashes) throws Exception {
        // Calculate total size
        int totalSize = 0;
        byte[][] chunks = new byte[hashes.length][];
        
        for (int i = 0; i < hashes.length; i++) {
            byte[] chunk = getChunk(hashes[i]);
            if (chunk == null) {
                throw new Exception("Missing chunk with hash: " + hashes[i]);
            }
            chunks[i] = chunk;
            totalSize += chunk.length;
        }

        // Reconstruct data
        byte[] result = new byte[totalSize];
        int offset = 0;
        
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }

        return result;
    }

    /**
     * Get dictionary stats
     */
    public static Map<String, Object> getStats() {
        Map<String, Object> stats = new ConcurrentHashMap<>();
        stats.put("dictionarySize", dictionary.size());
        stats.put("maxDictionarySize", MAX_DICT_SIZE);
        stats.put("chunkSize", CHUNK_SIZE);
        
        long totalBytes = 0;
        synchronized (dictionary) {
            for (byte[] chunk : dictionary.values()) {
                totalBytes += chunk.length;
            }
        }
        stats.put("totalBytes", totalBytes);
        stats.put("totalMB", totalBytes / (1024.0 * 1024.0));
        
        return stats;
    }

    /**
     * Clear the dictionary
     */
    public static void clear() {
        dictionary.clear();
        DirectGPUMod.log("Dictionary cleared");
    }

    /**
     * Get a chunk from the dictionary (alias for getChunk)
     */
    public static byte[] getChunkBytes(long hash) {
        return dictionary.get(hash);
    }
}
