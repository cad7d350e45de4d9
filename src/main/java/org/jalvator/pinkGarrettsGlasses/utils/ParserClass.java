/*
 * Turns a Base64 texture value into the last path segment of the skin URL inside it:
 * extractSkinUrlTail decodes the bytes as UTF-8 JSON, reads textures.SKIN.url, and passes that URL
 * to extractUrlTail.
 */
package org.jalvator.pinkGarrettsGlasses.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ParserClass {

    private static final Logger LOGGER = Logger.getLogger("PinkGlasses");

    private final ObjectMapper objectMapper = new ObjectMapper();

    public ParserClass() {
    }

    public String extractSkinUrlTail(String base64String) {
        String tail = "";
        try {
            byte[] data = Base64.getDecoder().decode(base64String);
            String jsonStringFromByteArray = new String(data, StandardCharsets.UTF_8);
            JsonNode jsonNode = objectMapper.readTree(jsonStringFromByteArray);
            String url = jsonNode.get("textures").get("SKIN").get("url").asText();
            tail =  extractUrlTail(url);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE,"An error occurred: ", e);
        }
        return tail;
    }

    /**
     * Keeps the piece after the last slash, so a/b/c gives c; split drops trailing empty pieces,
     * so a/b/ gives b.
     */
    private String extractUrlTail(String url){
        String[] pathParts = url.split("/");
        return pathParts[pathParts.length - 1];
    }
}
