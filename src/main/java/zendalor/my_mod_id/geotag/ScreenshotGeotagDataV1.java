package zendalor.my_mod_id.geotag;

import com.google.gson.Gson;

/**
 * Where and when one screenshot was taken, as stored in its PNG or its JSON file. A value that was
 * not written is null and left out of the JSON.
 */
public final class ScreenshotGeotagDataV1 {
    private static final Gson GSON = new Gson();

    private final String timestampIso;
    private final Double x;
    private final Double y;
    private final Double z;
    private final Float yaw;
    private final Float pitch;
    private final String dimension;
    private final String biome;
    private final String worldOrServer;

    public ScreenshotGeotagDataV1(final String timestampIso, final Double x, final Double y, final Double z, final Float yaw,
                                  final Float pitch, final String dimension, final String biome, final String worldOrServer) {
        this.timestampIso = timestampIso;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.dimension = dimension;
        this.biome = biome;
        this.worldOrServer = worldOrServer;
    }

    /**
     * Throws JsonParseException for text that is not a JSON object.
     */
    public static ScreenshotGeotagDataV1 fromJson(final String json) {
        return GSON.fromJson(json, ScreenshotGeotagDataV1.class);
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public String getTimestampIso() {
        return timestampIso;
    }

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    public Double getZ() {
        return z;
    }

    public Float getYaw() {
        return yaw;
    }

    public Float getPitch() {
        return pitch;
    }

    public String getDimension() {
        return dimension;
    }

    public String getBiome() {
        return biome;
    }

    public String getWorldOrServer() {
        return worldOrServer;
    }
}
