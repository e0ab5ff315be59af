/*
 * Scans the game's screenshots folder for PNG files, newest first, and lets the user filter them
 * by file date and by geotag world/server and biome, showing the selected file as a scaled preview
 * beside its geotag fields. The full scan is kept in allEntries; applyFiltersAndRefresh copies the
 * matches into the list widget and selects the first one. Each selection passes through
 * onSelectionChanged, which updates button states and reloads the single preview texture. Filter
 * text is held in the *Value strings, which only Apply and Clear update and which init copies back
 * into the fields. Rename moves the PNG and its sidecar together, then rescans the folder.
 */
package zendalor.my_mod_id.client.screen;

import zendalor.my_mod_id.MyMod;
import zendalor.my_mod_id.client.geotag.ClientScreenshotGeotagService;
import zendalor.my_mod_id.geotag.ScreenshotGeotagDataV1;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

/**
 * Gallery screen:
 * - Left: scrollable screenshot list
 * - Right: preview + geotag/metadata (if available)
 * - Bottom actions: Copy coords, Open screenshots folder, Rename, Done
 * - Top-right: Filter toggle; when open shows filter panel (date range, world/server, biome)
 */
@Environment(EnvType.CLIENT)
public class ScreenshotGalleryScreen extends class_437 {
    /**
     * Screen shown again by Done and by closing this screen.
     */
    private final class_437 parent;
	
	private ScreenshotListWidget listWidget;
	
	// Action buttons
	private class_4185 copyCoordsButton;
	private class_4185 openFolderButton;
	private class_4185 applyFiltersButton;
	private class_4185 clearFiltersButton;
	private class_4185 renameButton;
	private class_4185 filterToggleButton;

	// Filter inputs (top-right, collapsible) and rename field
	private class_342 filterDateFrom;
	private class_342 filterDateTo;
	private class_342 filterWorldOrServer;
	private class_342 filterBiome;
	private class_342 renameField;
	/**
	 * Starts closed; only the filter toggle, Apply and re-init through initFilterToggleAndPanel
	 * change what this flag shows.
	 */
	private boolean filterPanelOpen = false;
	/**
	 * Last applied filter text. applyFiltersAndRefresh reads these strings rather than the text
	 * fields, so typing without pressing Apply filters nothing, and a re-init restores the fields
	 * from here.
	 */
	private String filterDateFromValue = "";
	private String filterDateToValue = "";
	private String filterWorldOrServerValue = "";
	private String filterBiomeValue = "";
	/**
	 * Unfiltered result of the last disk scan; the list only ever shows a filtered subset of it.
	 */
	private List<ScreenshotEntry> allEntries = List.of();

	// Selected item
	private ScreenshotEntry selected;
	/**
	 * Id of the one registered preview texture, or null when none is loaded; previewWidth and
	 * previewHeight hold its source pixel size for scaling.
	 */
	private class_2960 previewTextureId;
    private int previewWidth;
    private int previewHeight;
	
	public ScreenshotGalleryScreen(class_437 parent) {
		super(class_2561.method_43471("screen.my_mod_id.screenshot_gallery"));
		this.parent = parent;
    }
	
	@Override
	protected void method_25426() {
		// The list takes a third of the width but never less than 160 px, e.g. width 854 gives 284
		// and width 400 gives 160.
		int leftWidth = Math.max(160, this.field_22789 / 3);
		int top = 32;
		int bottom = this.field_22790 - 64;
		int listHeight = bottom - top;

		// List
        this.listWidget = new ScreenshotListWidget(this.field_22787, leftWidth, listHeight, top, bottom, 22);
        // Registered both as an input child and as a drawable, so it receives clicks and is drawn
        // with the other children.
        this.method_25429(this.listWidget);
        this.method_37063(this.listWidget);

		// Load entries and initial filter application (no filters by default)
		this.allEntries = loadScreenshotEntries();
		// Runs before any button exists, so its updateButtons call finds null buttons and skips
		// them; the call at the end of init sets their real states.
		applyFiltersAndRefresh();
		
		// Buttons (bottom-left/right)
		int buttonWidth = 140;
		int buttonHeight = 20;
		int buttonsY = this.field_22790 - 40;
		int x0 = 10;
		this.copyCoordsButton = this.method_37063(class_4185.method_46430(
				class_2561.method_43471("ui.my_mod_id.copy_coords"),
				btn -> copySelectedCoords()
		).method_46434(x0, buttonsY, buttonWidth, buttonHeight).method_46431());

		this.openFolderButton = this.method_37063(class_4185.method_46430(
				class_2561.method_43471("ui.my_mod_id.open_folder"),
				btn -> openScreenshotsFolder()
		).method_46434(x0 + buttonWidth + 10, buttonsY, buttonWidth, buttonHeight).method_46431());

		// Rename controls (bottom-right)
		int rightX = this.field_22789 - buttonWidth - 10;
		// Rename sits one button slot to the left of Done, which takes the far right slot at
		// rightX.
		this.renameButton = this.method_37063(class_4185.method_46430(
				class_2561.method_43471("ui.my_mod_id.rename"),
				btn -> renameSelected()
		).method_46434(rightX - buttonWidth - 10, buttonsY, buttonWidth, buttonHeight).method_46431());

		int renameFieldW = 200;
		// Leave 6px gap between field and Rename button
		int renameFieldRightEdge = rightX - buttonWidth - 10 - 6;
		// For width 854: rightX = 704, the Rename button starts at 554, the field's right edge is
		// 548 and renameX = 348, which is above the 310 minimum, so the field keeps its 200 px
		// width.
		int renameX = renameFieldRightEdge - renameFieldW;
		// Ensure the field does not overlap Open Folder
		int minRenameX = x0 + (buttonWidth + 10) * 2;
		if (renameX < minRenameX) renameX = minRenameX;
		// Keep width at least 120px
		renameFieldW = Math.max(120, renameFieldRightEdge - renameX);
		this.renameField = new class_342(this.field_22793, renameX, buttonsY + 1, renameFieldW, 18, class_2561.method_43471("ui.my_mod_id.rename"));
		this.renameField.method_47404(class_2561.method_43471("ui.my_mod_id.rename.placeholder"));
		this.method_25429(this.renameField);
		this.method_37063(this.renameField);

		// Done swaps back to the parent screen.
		this.method_37063(class_4185.method_46430(
				class_5244.field_24334,
				btn -> { if (this.field_22787 != null) this.field_22787.method_1507(parent); }
		).method_46434(rightX, buttonsY, buttonWidth, buttonHeight).method_46431());

		// Filter toggle + collapsible panel (top-right)
		initFilterToggleAndPanel(leftWidth);

		// Called last so every button it touches already exists.
		updateButtons();
    }
	
	private void initFilterToggleAndPanel(int leftWidth) {
		// Toggle button at top-right, above panel area
		int buttonW = 80;
		// Flipping the flag alone hides nothing; updateFilterPanelVisibility applies it to the
		// panel widgets.
		this.filterToggleButton = this.method_37063(class_4185.method_46430(
				class_2561.method_43471("ui.my_mod_id.filter"),
				b -> {
					this.filterPanelOpen = !this.filterPanelOpen;
					updateFilterPanelVisibility();
				}
		).method_46434(this.field_22789 - buttonW - 10, 6, buttonW, 20).method_46431());

		// The panel is a right-aligned column 210 px wide, with its four fields stacked 20 px
		// apart from y = 30 and the buttons 22 px below the last field.
		int w = 210;
		int x = this.field_22789 - w - 10;
		int y = 30;

		this.filterDateFrom = new class_342(this.field_22793, x, y, w, 18, class_2561.method_43471("ui.my_mod_id.filter.date_from"));
		this.filterDateFrom.method_47404(class_2561.method_43471("ui.my_mod_id.filter.date_from.placeholder"));
		// Refills the field from the remembered value, so applied filters still show in the panel
		// after the screen is rebuilt.
		this.filterDateFrom.method_1852(this.filterDateFromValue);
		this.method_25429(this.filterDateFrom);
		this.method_37063(this.filterDateFrom);
		y += 20;

		this.filterDateTo = new class_342(this.field_22793, x, y, w, 18, class_2561.method_43471("ui.my_mod_id.filter.date_to"));
		this.filterDateTo.method_47404(class_2561.method_43471("ui.my_mod_id.filter.date_to.placeholder"));
		this.filterDateTo.method_1852(this.filterDateToValue);
		this.method_25429(this.filterDateTo);
		this.method_37063(this.filterDateTo);
		y += 20;

		this.filterWorldOrServer = new class_342(this.field_22793, x, y, w, 18, class_2561.method_43471("ui.my_mod_id.filter.world_or_server"));
		this.filterWorldOrServer.method_47404(class_2561.method_43471("ui.my_mod_id.filter.world_or_server.placeholder"));
		this.filterWorldOrServer.method_1852(this.filterWorldOrServerValue);
		this.method_25429(this.filterWorldOrServer);
		this.method_37063(this.filterWorldOrServer);
		y += 20;

		this.filterBiome = new class_342(this.field_22793, x, y, w, 18, class_2561.method_43471("ui.my_mod_id.filter.biome"));
		this.filterBiome.method_47404(class_2561.method_43471("ui.my_mod_id.filter.biome.placeholder"));
		this.filterBiome.method_1852(this.filterBiomeValue);
		this.method_25429(this.filterBiome);
		this.method_37063(this.filterBiome);
		y += 22;

		// Two buttons with a 6 px gap share the panel width: (210 - 6) / 2 = 102 px each.
		int btnW = (w - 6) / 2;
		// Apply saves the field text first, because filtering reads the saved values, then filters
		// and closes the panel.
		this.applyFiltersButton = this.method_37063(class_4185.method_46430(
				class_2561.method_43471("ui.my_mod_id.apply"),
				b -> { rememberFilterValues(); applyFiltersAndRefresh(); this.filterPanelOpen = false; updateFilterPanelVisibility(); }
		).method_46434(x, y, btnW, 20).method_46431());
		// Clear empties the fields and reapplies at once, leaving the panel open.
		this.clearFiltersButton = this.method_37063(class_4185.method_46430(
				class_2561.method_43471("ui.my_mod_id.clear"),
				b -> {
					if (filterDateFrom != null) filterDateFrom.method_1852("");
					if (filterDateTo != null) filterDateTo.method_1852("");
					if (filterWorldOrServer != null) filterWorldOrServer.method_1852("");
					if (filterBiome != null) filterBiome.method_1852("");
					rememberFilterValues();
					applyFiltersAndRefresh();
				}
		).method_46434(x + btnW + 6, y, btnW, 20).method_46431());

		// Hides the freshly built panel unless the flag was already true before this init.
		updateFilterPanelVisibility();
	}
	
	/**
	 * A null field is stored as an empty string, which filtering treats as no constraint.
	 */
	private void rememberFilterValues() {
		this.filterDateFromValue = this.filterDateFrom != null ? this.filterDateFrom.method_1882() : "";
		this.filterDateToValue = this.filterDateTo != null ? this.filterDateTo.method_1882() : "";
		this.filterWorldOrServerValue = this.filterWorldOrServer != null ? this.filterWorldOrServer.method_1882() : "";
		this.filterBiomeValue = this.filterBiome != null ? this.filterBiome.method_1882() : "";
	}

	/**
	 * Shows or hides only the panel's fields and buttons; the toggle button itself stays visible.
	 */
	private void updateFilterPanelVisibility() {
		boolean v = this.filterPanelOpen;
		if (this.filterDateFrom != null) this.filterDateFrom.field_22764 = v;
		if (this.filterDateTo != null) this.filterDateTo.field_22764 = v;
		if (this.filterWorldOrServer != null) this.filterWorldOrServer.field_22764 = v;
		if (this.filterBiome != null) this.filterBiome.field_22764 = v;
		if (this.applyFiltersButton != null) this.applyFiltersButton.field_22764 = v;
		if (this.clearFiltersButton != null) this.clearFiltersButton.field_22764 = v;
	}
	
	/**
	 * Releases the preview texture before the screen goes away, so it is not left registered.
	 */
	@Override
	public void method_25432() {
		// Ensure textures are released when leaving the screen
        destroyPreviewTexture();
        super.method_25432();
    }
	
	@Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Draw order matters: background, list, title, preview and metadata, and last the child
		// widgets so buttons and fields sit on top.
		this.method_25420(context);

		// Left list
		if (this.listWidget != null) {
			this.listWidget.method_25394(context, mouseX, mouseY, delta);
		}

		// Screen title
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);

		// Preview area (right)
		int leftWidth = this.listWidget != null ? this.listWidget.getWidgetWidth() : Math.max(160, this.field_22789 / 3);
		// The preview panel starts 20 px to the right of the list and spans to 10 px from the
		// right edge; metadata starts 140 px lower, below the 12 px label and the 120 px box.
		int panelX = leftWidth + 20;
		int panelY = 40;
		int panelW = this.field_22789 - panelX - 10;

		renderPreview(context, panelX, panelY, panelW);
		renderMetadata(context, panelX, panelY + 140, panelW);

		// Render drawable children (buttons, text fields)
		super.method_25394(context, mouseX, mouseY, delta);
	}
	
	private void renderPreview(class_332 context, int x, int y, int maxW) {
		context.method_27535(this.field_22793, class_2561.method_43471("ui.my_mod_id.preview"), x, y, 0xFFFFFF);
		int imgX = x;
		int imgY = y + 12;
		// The box is at most 240 px wide and always 120 px tall.
		int boxW = Math.min(maxW, 240);
		int boxH = 120;

		// Background box
		context.method_25294(imgX, imgY, imgX + boxW, imgY + boxH, 0x66000000);
		if (this.previewTextureId != null && this.previewWidth > 0 && this.previewHeight > 0) {
			// Scale to fit box
			float scale = Math.min((float) boxW / previewWidth, (float) boxH / previewHeight);
			int drawW = Math.max(1, Math.round(previewWidth * scale));
			int drawH = Math.max(1, Math.round(previewHeight * scale));
			int drawX = imgX + (boxW - drawW) / 2;
			int drawY = imgY + (boxH - drawH) / 2;

			// Textured quad
			context.method_25290(previewTextureId, drawX, drawY, 0.0F, 0.0F, drawW, drawH, drawW, drawH);
		} else {
			context.method_27535(this.field_22793, class_2561.method_43471("ui.my_mod_id.no_preview"), imgX + 6, imgY + 6, 0xAAAAAA);
		}
	}
    
	private void renderMetadata(class_332 context, int x, int y, int maxW) {
		// Each present geotag field gets one 12 px line; null fields are skipped, so later lines
		// move up with no gaps.
		context.method_27535(this.field_22793, class_2561.method_43471("ui.my_mod_id.geotag"), x, y, 0xFFFFFF);
		int lineY = y + 12;

		if (this.selected == null) {
			context.method_27535(this.field_22793, class_2561.method_43471("ui.my_mod_id.no_selection"), x, lineY, 0xAAAAAA);
			return;
		}

		// File name
		context.method_27535(this.field_22793, class_2561.method_43470(selected.fileName), x, lineY, 0xCCCCCC);
		lineY += 12;

		if (selected.geotag.isEmpty()) {
			context.method_27535(this.field_22793, class_2561.method_43471("ui.my_mod_id.no_geotag_data"), x, lineY, 0xAAAAAA);
			return;
		}

		ScreenshotGeotagDataV1 data = selected.geotag.get();
		if (data.getTimestampIso() != null) {
			context.method_27535(this.field_22793, class_2561.method_43470(class_2561.method_43471("ui.my_mod_id.time").getString() + ": " + data.getTimestampIso()), x, lineY, 0xFFFFFF);
			lineY += 12;
		}
		if (data.getDimension() != null) {
			context.method_27535(this.field_22793, class_2561.method_43470(class_2561.method_43471("ui.my_mod_id.dimension").getString() + ": " + data.getDimension()), x, lineY, 0xFFFFFF);
			lineY += 12;
		}
		if (data.getBiome() != null) {
			context.method_27535(this.field_22793, class_2561.method_43470(class_2561.method_43471("ui.my_mod_id.biome").getString() + ": " + data.getBiome()), x, lineY, 0xFFFFFF);
			lineY += 12;
		}
		// Coordinates are shown only when all three axes are present, matching the rule in
		// copySelectedCoords and updateButtons.
		if (data.getX() != null && data.getY() != null && data.getZ() != null) {
			String xyz = String.format("%s: %.2f %.2f %.2f", class_2561.method_43471("ui.my_mod_id.xyz").getString(), data.getX(), data.getY(), data.getZ());
			context.method_27535(this.field_22793, class_2561.method_43470(xyz), x, lineY, 0xFFFFFF);
			lineY += 12;
		}
		if (data.getYaw() != null && data.getPitch() != null) {
			String yp = String.format("%s: %.1f %.1f", class_2561.method_43471("ui.my_mod_id.yaw_pitch").getString(), data.getYaw(), data.getPitch());
			context.method_27535(this.field_22793, class_2561.method_43470(yp), x, lineY, 0xFFFFFF);
			lineY += 12;
		}
		if (data.getWorldOrServer() != null) {
			context.method_27535(this.field_22793, class_2561.method_43470(class_2561.method_43471("ui.my_mod_id.world_server").getString() + ": " + data.getWorldOrServer()), x, lineY, 0xFFFFFF);
		}
	}
	
	/**
	 * Puts the coordinates on the clipboard as space-separated values with two decimals, e.g.
	 * 12.5, 64, -3 becomes "12.50 64.00 -3.00"; String.format uses the default locale, so the
	 * decimal mark follows it.
	 */
	private void copySelectedCoords() {
		if (this.field_22787 == null || this.selected == null || selected.geotag.isEmpty()) return;
		ScreenshotGeotagDataV1 data = selected.geotag.get();
		if (data.getX() == null || data.getY() == null || data.getZ() == null) return;
		String text = String.format("%.2f %.2f %.2f", data.getX(), data.getY(), data.getZ());
		this.field_22787.field_1774.method_1455(text);
	}
	
	private void openScreenshotsFolder() {
		if (this.field_22787 == null) return;
		// Asks the platform to open the folder in the system file browser.
		class_156.method_668().method_672(screenshotsFolder().toFile());
	}
	
	/**
	 * Copy needs a geotag with all three coordinates, Open Folder needs a client, and Rename needs
	 * a selection.
	 */
	private void updateButtons() {
		boolean hasCoords = false;
		if (selected != null && selected.geotag.isPresent()) {
			ScreenshotGeotagDataV1 data = selected.geotag.get();
			hasCoords = data.getX() != null && data.getY() != null && data.getZ() != null;
		}
		if (this.copyCoordsButton != null) this.copyCoordsButton.field_22763 = hasCoords;
		if (this.openFolderButton != null) this.openFolderButton.field_22763 = field_22787 != null;
		if (this.renameButton != null) this.renameButton.field_22763 = selected != null;
	}
	
	/**
	 * Reached from list clicks through the widget's selection override and from
	 * applyFiltersAndRefresh.
	 */
	private void onSelectionChanged(ScreenshotEntry entry) {
		this.selected = entry;
		updateButtons();
		loadPreview(entry.path);
	}
	
	/**
	 * Releases the previous texture before reading, so at most one preview is registered; on a
	 * read failure the size is reset to zero and renderPreview shows the no-preview text.
	 */
	private void loadPreview(Path pngPath) {
		if (this.field_22787 == null) return;
		destroyPreviewTexture();
		try (InputStream in = Files.newInputStream(pngPath)) {
			class_1011 img = class_1011.method_4309(in);
			this.previewWidth = img.method_4307();
			this.previewHeight = img.method_4323();

			class_1043 tex = new class_1043(img);
			// Registers the decoded image as a dynamic texture and keeps the id it returns for
			// drawing and later release.
			this.previewTextureId = this.field_22787.method_1531().method_4617("screenshot_waypoints_preview", tex);
		} catch (IOException e) {
			this.previewTextureId = null;
			this.previewWidth = 0;
			this.previewHeight = 0;
		}
	}
	
	/**
	 * Does nothing without a client; otherwise it releases the texture and clears the id so it is
	 * not released twice.
	 */
	private void destroyPreviewTexture() {
		if (this.field_22787 == null) return;
		if (this.previewTextureId != null) {
			this.field_22787.method_1531().method_4615(this.previewTextureId);
			this.previewTextureId = null;
        }
    }
	
	/**
	 * Lists only regular files ending in .png (any case), newest first by modification time,
	 * capped at the configured maximum.
	 */
	private List<ScreenshotEntry> loadScreenshotEntries() {
		List<ScreenshotEntry> entries = new ArrayList<>();
        Path folder = screenshotsFolder();
		if (!Files.isDirectory(folder)) return entries;

		// The cap is at least 1, so a configured value of 0 or less still shows the newest file.
		int limit = Math.max(1, MyMod.CONFIG.getGalleryMaxEntries());
		try (Stream<Path> files = Files.list(folder)) {
			entries = files
					.filter(Files::isRegularFile)
					.filter(p -> p.getFileName().toString().toLowerCase().endsWith(".png"))
					.sorted(Comparator.<Path>comparingLong(p -> {
						// A file whose time cannot be read counts as 0 and so sorts after all the
						// others.
						try { return Files.getLastModifiedTime(p).toMillis(); }
						catch (IOException e) { return 0L; }
					}).reversed())
					.limit(limit)
					.map(ScreenshotEntry::fromPath)
					.toList();
		} catch (IOException ignored) {
			entries = new ArrayList<>();
		}
		return entries;
	}

	/**
	 * All active filters must match. Dates are inclusive at both ends, and text filters are
	 * case-insensitive substring matches. When a date filter is set, an entry with no file time is
	 * dropped; when a world or biome filter is set, an entry with no geotag or a null field is
	 * dropped.
	 */
	private void applyFiltersAndRefresh() {
		// Needs the list widget, which init creates before the first call.
		if (this.listWidget == null) return;
		List<ScreenshotEntry> filtered = new ArrayList<>();

		LocalDate from = parseDate(filterDateFromValue);
		LocalDate to = parseDate(filterDateToValue);
		String worldOrServerQ = filterWorldOrServerValue.trim().toLowerCase();
		String biomeQ = filterBiomeValue.trim().toLowerCase();

		boolean requireWorldOrServer = !worldOrServerQ.isEmpty();
		boolean requireBiome = !biomeQ.isEmpty();
		// A blank or malformed date parses to null and adds no bound; if both are null, date
		// filtering is off.
		boolean requireDate = from != null || to != null;

		for (ScreenshotEntry e : allEntries) {
			// Date filter (based on file last modified date)
			if (requireDate) {
				LocalDate d = e.getFileDate();
				if (d == null) continue;
				if (from != null && d.isBefore(from)) continue;
				if (to != null && d.isAfter(to)) continue;
			}

			// World/server filter (geotag-based)
			if (requireWorldOrServer) {
				if (e.geotag.isEmpty()) continue;
				var v = e.geotag.get().getWorldOrServer();
				if (v == null) continue;
				if (!v.toLowerCase().contains(worldOrServerQ)) continue;
			}

			// Biome filter (geotag-based)
			if (requireBiome) {
				if (e.geotag.isEmpty()) continue;
				var v = e.geotag.get().getBiome();
				if (v == null) continue;
				if (!v.toLowerCase().contains(biomeQ)) continue;
			}

			filtered.add(e);
		}

		this.listWidget.setEntries(filtered);
		// Select first entry if any; else clear
		ScreenshotEntry toSelect = !filtered.isEmpty() ? filtered.get(0) : null;
		// The widget's selection override notifies only for non-null entries, so the empty case
		// below clears the selection, the preview and the buttons by itself.
		this.listWidget.method_25313(toSelect);
		if (toSelect != null) {
			onSelectionChanged(toSelect);
		} else {
			this.selected = null;
			destroyPreviewTexture();
			updateButtons();
		}
	}
	
	/**
	 * Accepts ISO yyyy-MM-dd text after trimming; null, blank or malformed input returns null,
	 * which means no bound.
	 */
	private LocalDate parseDate(String s) {
		String t = s == null ? "" : s.trim();
		if (t.isEmpty()) return null;
		try {
			return LocalDate.parse(t); // yyyy-MM-dd
		} catch (Exception ignored) {
			return null;
		}
	}

	/**
	 * Renames the selected file from the field text, adding .png when it lacks that suffix in any
	 * case, e.g. "sunset" becomes "sunset.png" while "a.PNG" stays as is; an existing target name
	 * is refused with a chat message.
	 */
	private void renameSelected() {
		if (this.field_22787 == null || this.selected == null) return;
		String input = this.renameField != null ? this.renameField.method_1882().trim() : "";
		if (input.isEmpty()) return;

		// Enforce .png suffix
		String newName = input;
		if (!newName.toLowerCase().endsWith(".png")) {
			newName = newName + ".png";
		}

		Path folder = selected.path.getParent();
		// A path with no parent folder cannot be renamed.
		if (folder == null) return;
		Path target = folder.resolve(newName);
		if (Files.exists(target)) {
			// name exists; let user adjust
			if (this.field_22787.field_1724 != null) {
				this.field_22787.field_1724.method_7353(class_2561.method_43471("ui.my_mod_id.rename.exists"), false);
			}
			return;
		}

		// Perform rename
		Path oldPng = selected.path;
		// Both sidecar paths are derived from the PNG paths before the move, while the old PNG
		// path is still current.
		Path oldSidecar = ClientScreenshotGeotagService.sidecarPath(oldPng);
		Path newSidecar = ClientScreenshotGeotagService.sidecarPath(target);
		try {
			// Tries an atomic move first and falls back to a plain move; if both fail, nothing was
			// moved and only the message is shown.
			Files.move(oldPng, target, StandardCopyOption.ATOMIC_MOVE);
		} catch (Exception e) {
			try {
				Files.move(oldPng, target);
			} catch (Exception e2) {
				if (this.field_22787.field_1724 != null) {
					this.field_22787.field_1724.method_7353(class_2561.method_43471("ui.my_mod_id.rename.failed"), false);
				}
				return;
			}
		}
		// Move sidecar if present
		if (Files.exists(oldSidecar)) {
			try {
				Files.move(oldSidecar, newSidecar, StandardCopyOption.ATOMIC_MOVE);
			} catch (Exception e) {
				try {
					Files.move(oldSidecar, newSidecar);
				} catch (Exception e2) {
					// Put the PNG back beside its JSON and say so, rather than detach the geotag.
					try {
						// Best effort: if moving the PNG back also fails, the error is swallowed
						// and the message below is still shown.
						Files.move(target, oldPng);
					} catch (Exception ignored) {}
					if (this.field_22787.field_1724 != null) {
						this.field_22787.field_1724.method_7353(class_2561.method_43471("ui.my_mod_id.rename.failed"), false);
					}
				}
			}
		}

		// Refresh entries and selection
		this.allEntries = loadScreenshotEntries();
		// Rescans the folder so the renamed file appears under its new name, then refilters and
		// selects the first match.
		applyFiltersAndRefresh();
		// Clear rename field
		if (this.renameField != null) this.renameField.method_1852("");
	}
	
	/**
	 * The screenshots folder under the client's game directory.
	 */
	private Path screenshotsFolder() {
		return class_310.method_1551().field_1697.toPath().resolve("screenshots");
	}
	
	/**
	 * Closing goes back to the parent screen rather than leaving the screen stack empty.
	 */
	@Override
	public void method_25419() {
		if (this.field_22787 != null) this.field_22787.method_1507(parent);
	}
	
	/**
	 * Left-hand list of ScreenshotEntry rows that reports each non-null selection back to the
	 * outer screen.
	 */
	@Environment(EnvType.CLIENT)
    private class ScreenshotListWidget extends class_4280<ScreenshotEntry> {
        public ScreenshotListWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
            method_31322(false);
        }
		
		public int getWidgetWidth() {
			return this.field_22742;
		}
		
        /**
         * Clears all rows, then adds them in the given order, so list order follows the filtered
         * order, newest first.
         */
        public void setEntries(List<ScreenshotEntry> entries) {
            this.method_25339();
            for (ScreenshotEntry entry : entries) {
                this.method_25321(entry);
            }
        }
		
        @Override
        public int method_25322() {
            // Rows are drawn 6 px narrower than the widget.
            return this.field_22742 - 6;
        }
		
        @Override
        protected int method_25329() {
            // Places the scrollbar 6 px inside the widget's right edge.
            return this.field_19087 - 6;
        }

        /**
         * Clicks outside the list bounds return false so other widgets can take them; a click on a
         * row selects it and is consumed; anything else gets the default handling.
         */
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only handle clicks if inside list bounds
            if (mouseX < this.field_19088 || mouseX > this.field_19087) return false;
            if (mouseY < this.field_19085 || mouseY > this.field_19086) return false;

            ScreenshotEntry entry = this.method_25308(mouseX, mouseY);
            if (entry != null) {
                this.method_25313(entry);
                return true;
            }

            return super.method_25402(mouseX, mouseY, button);
        }
		
        @Override
        public void method_25313(ScreenshotEntry entry) {
            super.method_25313(entry);
            if (entry != null) {
                onSelectionChanged(entry);
            }
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }
    }
	
	/**
	 * Snapshot of one screenshot taken at scan time: its path, its name, its geotag read once and
	 * its modification time.
	 */
	@Environment(EnvType.CLIENT)
    private static class ScreenshotEntry extends class_4280.class_4281<ScreenshotEntry> {
        private final Path path;
        private final String fileName;
        private final Optional<ScreenshotGeotagDataV1> geotag;
		/**
		 * Boxed so it can be null when the modification time could not be read; getFileDate then
		 * returns null.
		 */
		private final Long lastModifiedMillis;
		
		private ScreenshotEntry(Path path, String fileName, Optional<ScreenshotGeotagDataV1> geotag, Long lastModifiedMillis) {
			this.path = path;
			this.fileName = fileName;
			this.geotag = geotag;
			this.lastModifiedMillis = lastModifiedMillis;
		}
		
		private static ScreenshotEntry fromPath(Path p) {
			String name = p.getFileName().toString();
			// The geotag is read once here, so later changes to the sidecar show only after the
			// next rescan.
			Optional<ScreenshotGeotagDataV1> tag = ClientScreenshotGeotagService.readGeotag(p);
			Long lm;
			try {
				lm = Files.getLastModifiedTime(p).toMillis();
			} catch (Exception e) {
				lm = null;
			}
			return new ScreenshotEntry(p, name, tag, lm);
		}

		/**
		 * Converts the modification time to a calendar day in the system time zone, which is what
		 * the date filters compare against.
		 */
		private LocalDate getFileDate() {
			if (this.lastModifiedMillis == null) return null;
			return Instant.ofEpochMilli(this.lastModifiedMillis)
				.atZone(ZoneId.systemDefault())
				.toLocalDate();
		}
		
		@Override
		public class_2561 method_37006() {
			return class_2561.method_43470(fileName);
        }
		
		@Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            context.method_27535(class_310.method_1551().field_1772, class_2561.method_43470(fileName), x + 4, y + 6, 0xFFFFFF);
        }
	}
}
