package com.bralerix.menu.model;

// An entry of a keyboard-menu list (a theme, a cool font, an action); the adapters tell them apart by type.
public interface Item {
}
