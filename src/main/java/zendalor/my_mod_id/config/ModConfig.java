/*
 * Mutable settings holder that starts with fixed defaults and exposes plain getters and setters
 * with no validation or persistence logic of its own. Callers read and change the values directly;
 * nothing here is synchronized, and each setter stores its argument as given.
 */
package zendalor.my_mod_id.config;

public class ModConfig {

    /**
     * Two storage modes for screenshot data; the field below defaults to PNG.
     */
    public enum StorageMode {
        PNG,
        JSON
    }

    /**
     * Defaults to true and has only a getter, so it cannot be changed through this class after
     * construction.
     */
    private boolean myConfigOption = true;
    private StorageMode screenshotStorageMode = StorageMode.PNG;
    private boolean writeCoords = true;
    private boolean writeBiome = true;
    private boolean writeDimension = true;
    private boolean writeYawPitch = true;
    private boolean writeWorldOrServerName = true;
    /**
     * The only flag here that defaults to false; the other boolean settings start as true.
     */
    private boolean autoCreateWaypointOnScreenshot = false;
    /**
     * Defaults to 100. The setter stores any int, including zero or negative values, without a
     * range check.
     */
    private int galleryMaxEntries = 100;

    public boolean isMyConfigOption() {
        return myConfigOption;
    }

    public StorageMode getScreenshotStorageMode() {
        return screenshotStorageMode;
    }

    public void setScreenshotStorageMode(final StorageMode screenshotStorageMode) {
        this.screenshotStorageMode = screenshotStorageMode;
    }

    public boolean isWriteCoords() {
        return writeCoords;
    }

    public void setWriteCoords(final boolean writeCoords) {
        this.writeCoords = writeCoords;
    }

    public boolean isWriteBiome() {
        return writeBiome;
    }

    public void setWriteBiome(final boolean writeBiome) {
        this.writeBiome = writeBiome;
    }

    public boolean isWriteDimension() {
        return writeDimension;
    }

    public void setWriteDimension(final boolean writeDimension) {
        this.writeDimension = writeDimension;
    }

    public boolean isWriteYawPitch() {
        return writeYawPitch;
    }

    public void setWriteYawPitch(final boolean writeYawPitch) {
        this.writeYawPitch = writeYawPitch;
    }

    public boolean isWriteWorldOrServerName() {
        return writeWorldOrServerName;
    }

    public void setWriteWorldOrServerName(final boolean writeWorldOrServerName) {
        this.writeWorldOrServerName = writeWorldOrServerName;
    }

    public boolean isAutoCreateWaypointOnScreenshot() {
        return autoCreateWaypointOnScreenshot;
    }

    public void setAutoCreateWaypointOnScreenshot(final boolean autoCreateWaypointOnScreenshot) {
        this.autoCreateWaypointOnScreenshot = autoCreateWaypointOnScreenshot;
    }

    public int getGalleryMaxEntries() {
        return galleryMaxEntries;
    }

    public void setGalleryMaxEntries(final int galleryMaxEntries) {
        this.galleryMaxEntries = galleryMaxEntries;
    }
}
