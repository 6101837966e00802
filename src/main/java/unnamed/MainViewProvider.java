/*
 * Builds the main window content. One selected-tab index property is created and passed to each of
 * the six tab factories and to the main screen. All of them therefore receive the same property
 * object for the current selection.
 */
package unnamed;

import java.util.Arrays;

import javafx.beans.property.IntegerProperty;
import javafx.scene.Node;

final class MainViewProvider implements ViewProvider {
    @Override
    public Node createView() {
        final IntegerProperty selectedTabIndex = MainScreen.newTabIndexProperty();

        return MainScreen.create(Arrays.asList(SignalStrengthTabFactory.createSignalStrengthTab(selectedTabIndex),
                                               NetworkAnalyzerTab.createTab(selectedTabIndex),
                                               ConnectedDevicesTab.create(selectedTabIndex),
                                               ManageNetworksTab.createTab(selectedTabIndex),
                                               DeviceStatusTab.create(selectedTabIndex),
                                               SupportTabFactory.createSupportTab(selectedTabIndex)),
                                selectedTabIndex);
    }
}
