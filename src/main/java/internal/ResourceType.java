package internal;

/** The resource types the character keypad looks its layout and views up by; their names are hidden. */
public enum ResourceType {
    B, f
}
