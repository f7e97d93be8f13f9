// Stand-in for the Velocity API.
package com.velocitypowered.api.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.imageio.ImageIO;

public record Favicon(String base64Url) {

    public static Favicon create(Path path) throws IOException {
        byte[] data = Files.readAllBytes(path);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        // Non-PNG files are rejected; Velocity re-encodes any readable 64x64 image instead.
        if (image == null || !new String(data, 1, 3).equals("PNG") || image.getWidth() != 64 || image.getHeight() != 64) {
            throw new IllegalArgumentException("not a 64x64 PNG");
        }
        return new Favicon("data:image/png;base64," + Base64.getEncoder().encodeToString(data));
    }
}
