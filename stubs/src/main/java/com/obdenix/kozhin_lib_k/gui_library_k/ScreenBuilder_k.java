/*
 * Replacement of the maker's library, written from its callers: a settings screen built as a
 * column of messages and rows, each row reading and writing one value through its getter and
 * setter. Nothing is drawn; the rows can be found by label and used as a player would.
 */
package com.obdenix.kozhin_lib_k.gui_library_k;

import com.obdenix.kozhin_lib_k.data_library_k.ScreenData_k;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class ScreenBuilder_k extends Screen {
    /** A row: press flips a toggle, type enters text into a number field. */
    public record Row_k(String label, Supplier<?> value, Runnable press, Consumer<String> type) {}

    protected final Screen parent;
    protected final ScreenData_k data;
    protected int scroll_index = 0;
    protected int yPos;
    protected int contentHeight;
    private final List<Row_k> rows = new ArrayList<>();

    public ScreenBuilder_k(Component title, Screen parent, ScreenData_k screenData) {
        super(title);
        this.parent = parent;
        this.data = screenData;
    }

    public List<Row_k> rows() {
        return rows;
    }

    public Row_k row(String label) {
        return rows.stream().filter(row -> row.label.equals(label)).findFirst().orElseThrow();
    }

    protected void resetUI() {
        rows.clear();
        yPos = 5;
        contentHeight = 0;
    }

    protected void addInfoMessage(Component message) {
        yPos += 40;
    }

    protected void addTitleMessage(String title) {
        yPos += 20;
    }

    protected void addSpace() {
        yPos += 10;
    }

    protected void buildBooleanRow(String label, Supplier<Boolean> getter, Consumer<Boolean> setter, Component tooltip) {
        rows.add(new Row_k(label, getter, () -> setter.accept(!getter.get()), text -> {}));
        yPos += 25;
    }

    protected void buildIntRow(String label, Supplier<Integer> getter, Consumer<Integer> setter, Component tooltip) {
        rows.add(new Row_k(label, getter, () -> {}, text -> {
            try {
                setter.accept(Integer.parseInt(text.trim()));
            } catch (NumberFormatException ignored) {
                // Not a whole number: the value stays as it was.
            }
        }));
        yPos += 25;
    }
}
