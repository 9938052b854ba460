/*
 * Pairs a text label with an integer on/off state that can be flipped.
 */
package app.measure;

public class ToggleItem {

    private String Label;
    private int State;

    public ToggleItem(String label, int state) {
        Label = label;
        State = state;
    }

    public String getLabel() {

        return Label;
    }

    public int getState() {

        return State;
    }

    /**
     * State 0 becomes 1; any other value, not only 1, becomes 0.
     */
    public void toggle() {
        if (State == 0) {
            State = 1;
        } else {
            State = 0;
        }
    }
}
