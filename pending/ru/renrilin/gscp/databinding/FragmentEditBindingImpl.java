/*
 * Binds the server edit screen's views to an EditViewModel and writes user edits back into it.
 * Changes reach the binding as bits in mDirtyFlags. setViewmodel, invalidateAll, the onField
 * handlers behind onFieldChange and the fourth switch's listener each set bits under the object
 * lock and then ask for a rebind. executeBindings takes and clears those bits, reads only the
 * view-model values whose bits are set, derives visibility and enabled states, and pushes them to
 * the views in fixed groups. In the other direction, most InverseBindingListener fields read a
 * view's current value and store it into the ButtonsState or the ServerConfig held by the view
 * model, and drop the value if any link in that chain is null.
 */
package ru.renrilin.gscp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;

import bindings.ListBindingAdapters;
import bindings.ViewAccessibility;

import ec.i;

import handlers.ClickHandler;

import items.ListItem;

import java.util.List;

import livedata.BindingSource;
import livedata.ObservableValue;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ActionProcessButton;
import ru.renrilin.gscp.components.views.ColorView;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.shared.views.MaterialSpinner;

import security.EncryptionKeys;

import servers.ServerConfig;
import servers.ServerData;
import servers.ServerInfo;

import styles.StatusStyle;

import u0.c_2;

import ui.ViewAdapters;

import viewmodels.EditViewModel;

public class FragmentEditBindingImpl extends FragmentEditBinding {
    /**
     * Maps the layout ids of views that carry no binding expression to their slot in the array
     * that mapBindings fills, so the constructor can still reach them. These take slots 50 to 67,
     * after slots 0 to 49, which the constructor reads for the other views. The array size passed
     * to mapBindings, 68, covers both ranges, so a new entry here needs a larger size as well.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // The static field is assigned before it is filled, and every later put goes through the
        // field; both names point at the same map.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.appBar, 50);
        sViewsWithIds.put(R.id.scrollView, 51);
        sViewsWithIds.put(R.id.layoutServer, 52);
        sViewsWithIds.put(R.id.divider2, 53);
        sViewsWithIds.put(R.id.guidelineMain, 54);
        sViewsWithIds.put(R.id.textMain, 55);
        sViewsWithIds.put(R.id.layoutWeb, 56);
        sViewsWithIds.put(R.id.divider, 57);
        sViewsWithIds.put(R.id.guidelineWeb, 58);
        sViewsWithIds.put(R.id.textWeb, 59);
        sViewsWithIds.put(R.id.layoutApi, 60);
        sViewsWithIds.put(R.id.divider5, 61);
        sViewsWithIds.put(R.id.guidelineHost, 62);
        sViewsWithIds.put(R.id.guidelineSelfHost, 63);
        sViewsWithIds.put(R.id.txtHost, 64);
        sViewsWithIds.put(R.id.divider4, 65);
        sViewsWithIds.put(R.id.guidelineExtra, 66);
        sViewsWithIds.put(R.id.txtExtra, 67);
    }

    // all bits set until the constructor invalidates everything
    public long mDirtyFlags = -1L;
    /**
     * Second dirty word. Like mDirtyFlags it starts with every bit set, invalidateAll and
     * executeBindings both zero it, and only hasPendingBindings reads it.
     */
    public long mDirtyFlagsExtra = -1L;
    /**
     * Card taken from slot 2 of the bindings array. executeBindings sets its visibility from the
     * view model's firstCardVisible field: VISIBLE when true, GONE when false or when there is no
     * view model.
     */
    public final CardView mboundView1;
    /**
     * Card taken from slot 5. Its visibility comes from the widened rcon chain in executeBindings,
     * so it stays shown while any of main host, main port, rcon password or rcon port is shown.
     */
    public final CardView mboundView4;

    /**
     * Called when the first action button reports a progress change. It copies the button's
     * progress into the current ButtonsState. If the view model, its buttonsState LiveData or that
     * LiveData's value is null, the change is dropped without error. The listener is attached only
     * in the invalidate-all pass of executeBindings.
     */
    public InverseBindingListener firstActionButtonProgressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The view is read before any null checks, so the adapter call runs even when the
            // value is then thrown away.
            int progress = ActionProcessButton.BindingAdapters.getProgress(firstActionButton);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData buttonsStateData = viewmodel.buttonsState;
                if (buttonsStateData != null) {
                    // The object is taken from the LiveData at the moment of the change. Nothing
                    // is posted back to the LiveData; only the held ButtonsState is changed in
                    // place.
                    EditViewModel.ButtonsState buttonsState = (EditViewModel.ButtonsState) buttonsStateData.getValue();
                    if (buttonsState != null) {
                        buttonsState.setFirstProgress(progress);
                    }
                }
            }
        }
    };
    /**
     * Same path as the first button's listener, but it targets the second progress value. A null
     * anywhere in the view model, LiveData, value chain drops the change.
     */
    public InverseBindingListener secondActionButtonProgressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = ActionProcessButton.BindingAdapters.getProgress(secondActionButton);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData buttonsStateData = viewmodel.buttonsState;
                if (buttonsStateData != null) {
                    EditViewModel.ButtonsState buttonsState = (EditViewModel.ButtonsState) buttonsStateData.getValue();
                    if (buttonsState != null) {
                        buttonsState.setSecondProgress(progress);
                    }
                }
            }
        }
    };
    /**
     * Same path for the third button. Its value ends up in setThirdProgress, which executeBindings
     * later reads back through getThirdProgress.
     */
    public InverseBindingListener thirdActionButtonProgressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = ActionProcessButton.BindingAdapters.getProgress(thirdActionButton);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData buttonsStateData = viewmodel.buttonsState;
                if (buttonsStateData != null) {
                    EditViewModel.ButtonsState buttonsState = (EditViewModel.ButtonsState) buttonsStateData.getValue();
                    if (buttonsState != null) {
                        buttonsState.setThirdProgress(progress);
                    }
                }
            }
        }
    };
    /**
     * Turns numberEdit's text into an int and stores it through ServerConfig.setNumber. Examples
     * of how the text is parsed: "12-3" starts with a digit, so its dashes are removed and it
     * parses to 123. "-7" does not start with a digit, so it is parsed as is and gives -7. " 5"
     * has a leading space, so parsing fails and the value stays -1. A digit string too large for
     * an int also throws and stays -1.
     */
    public InverseBindingListener numberTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = numberEdit.getText().toString();
            // a lone "-" and unparsable input give -1, an empty field gives 0
            int number = -1;
            if (!"-".equals(text)) {
                if (text.length() == 0) {
                    number = 0;
                } else {
                    // Dashes are stripped only when the first character is a digit, so a leading
                    // minus sign survives and still gives a negative number.
                    String digits = Character.isDigit(text.charAt(0)) ? text.replace("-", "") : text;
                    try {
                        number = Integer.parseInt(digits);
                    } catch (NumberFormatException e) {
                        // keeps -1
                    }
                }
            }
            // The parsed number is written only if the view model, the serverData LiveData, its
            // ServerData and that object's config are all non-null. executeBindings reads the
            // number back through getNumber.
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            config.setNumber(number);
                        }
                    }
                }
            }
        }
    };
    /**
     * Takes hostEdit's text through c_2.a and stores it in the config's host map under "host".
     * executeBindings reads the same map with the same key through getHost, so the two key strings
     * must stay identical.
     */
    public InverseBindingListener hostTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = c_2.a(hostEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            ServerConfig.Hosts.HostMap hosts = config.getHosts();
                            // setTo receives the host map as returned by getHosts, without a null
                            // check on the map at this level.
                            setTo(hosts, "host", text);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores tokenEdit's text in encoded form. The text is passed through config.encode with the
     * token key from EncryptionKeys.INSTANCE, and the result is assigned straight to the token
     * field. The forward direction fills tokenEdit from config.getToken().
     */
    public InverseBindingListener tokenTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = c_2.a(tokenEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            config.token = config.encode(text, EncryptionKeys.INSTANCE.getTokenKey());
                        }
                    }
                }
            }
        }
    };
    /**
     * Reads the port field's int through the ExtendedEditText adapter and stores it, boxed, under
     * "host" in the config's port map. The port map is separate from the host map, so sharing the
     * key string with hostTextAttrChanged does not collide.
     */
    public InverseBindingListener hostPortAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int port = ExtendedEditText.BindingAdapters.getIntValue(hostPortEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            ServerConfig.Ports.PortMap ports = config.getPorts();
                            // The cast only boxes the int. The map entry then holds an Integer,
                            // which matches the Integer values executeBindings reads with getPort.
                            setTo(ports, "host", (Integer) port);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores apiEdit's text under "api" in the host map. This matches the apiKey string used when
     * executeBindings reads apiHost.
     */
    public InverseBindingListener apiTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = c_2.a(apiEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            ServerConfig.Hosts.HostMap hosts = config.getHosts();
                            setTo(hosts, "api", text);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores mainEdit's text under "main". executeBindings reads this entry back with
     * hosts.find("main"), not getHost.
     */
    public InverseBindingListener mainTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = c_2.a(mainEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            ServerConfig.Hosts.HostMap hosts = config.getHosts();
                            setTo(hosts, "main", text);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores loginEdit's text through setLogin. The forward direction reads it back with getLogin.
     */
    public InverseBindingListener loginTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = c_2.a(loginEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            config.setLogin(text);
                        }
                    }
                }
            }
        }
    };
    /**
     * Encodes passwordEdit's text before storing it. The key object comes from the value of
     * EncryptionKeys.passwordKey. executeBindings decodes config.password with the same key
     * expression before filling passwordEdit, so the text round-trips through one key. Changing
     * the key on only one side would garble what the field shows.
     */
    public InverseBindingListener passwordTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = c_2.a(passwordEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            config.password = config.encode(text, (ec.f_2) ((i) EncryptionKeys.passwordKey).getValue());
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores the main port under "main" in the port map. This matches mainPortKey in
     * executeBindings.
     */
    public InverseBindingListener mainPortAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int port = ExtendedEditText.BindingAdapters.getIntValue(mainPortEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            ServerConfig.Ports.PortMap ports = config.getPorts();
                            setTo(ports, "main", (Integer) port);
                        }
                    }
                }
            }
        }
    };
    /**
     * Encodes the rcon password with the rcon key from EncryptionKeys.INSTANCE and assigns it to
     * the rconPassword field. The forward direction fills the field from getRconPassword.
     */
    public InverseBindingListener rconPasswordTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = c_2.a(rconPasswordEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            config.rconPassword = config.encode(text, EncryptionKeys.INSTANCE.getRconKey());
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores the rcon port under "rcon" in the port map. This matches rconPortKey in
     * executeBindings.
     */
    public InverseBindingListener rconPortAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int port = ExtendedEditText.BindingAdapters.getIntValue(rconPortEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            ServerConfig.Ports.PortMap ports = config.getPorts();
                            setTo(ports, "rcon", (Integer) port);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores webEdit's text under "web" in the host map. This matches webHostKey.
     */
    public InverseBindingListener webTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = c_2.a(webEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            ServerConfig.Hosts.HostMap hosts = config.getHosts();
                            setTo(hosts, "web", text);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores the web port under "web" in the port map. This matches webPortKey.
     */
    public InverseBindingListener webPortAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int port = ExtendedEditText.BindingAdapters.getIntValue(webPortEdit);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData serverDataLive = viewmodel.serverData;
                if (serverDataLive != null) {
                    ServerData serverData = (ServerData) serverDataLive.getValue();
                    if (serverData != null) {
                        ServerConfig config = serverData.getConfig();
                        if (config != null) {
                            ServerConfig.Ports.PortMap ports = config.getPorts();
                            setTo(ports, "web", (Integer) port);
                        }
                    }
                }
            }
        }
    };
    /**
     * Copies the first spinner's selection into ButtonsState.setFirstSelection. The adapter
     * returns an Integer, so a null selection is passed on as null rather than turned into a
     * number.
     */
    public InverseBindingListener firstSpinnerSelectionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer selection = MaterialSpinner.BindingAdapters.getSelection(firstSpinner);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData buttonsStateData = viewmodel.buttonsState;
                if (buttonsStateData != null) {
                    EditViewModel.ButtonsState buttonsState = (EditViewModel.ButtonsState) buttonsStateData.getValue();
                    if (buttonsState != null) {
                        buttonsState.setFirstSelection(selection);
                    }
                }
            }
        }
    };
    /**
     * Copies the second spinner's selection into ButtonsState. It writes through the delegate at
     * index 1 of ButtonsState's delegated property table rather than through a setter. As with the
     * other listeners, a null link drops the value.
     */
    public InverseBindingListener secondSpinnerSelectionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer selection = MaterialSpinner.BindingAdapters.getSelection(secondSpinner);
            EditViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData buttonsStateData = viewmodel.buttonsState;
                if (buttonsStateData != null) {
                    EditViewModel.ButtonsState buttonsState = (EditViewModel.ButtonsState) buttonsStateData.getValue();
                    if (buttonsState != null) {
                        buttonsState.secondSelection$delegate.setValue(EditViewModel.ButtonsState.$$delegatedProperties[1], selection);
                    }
                }
            }
        }
    };
    /**
     * Writes nothing to the view model. It marks bit 0x800000 and asks for a rebind.
     * executeBindings then reads fourthSwitch.isChecked() from the view itself and enables
     * numberBox to match. The lock keeps this update from racing the flag swap in executeBindings.
     */
    public InverseBindingListener fourthSwitchCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The lock is the binding object itself, the same monitor that executeBindings,
            // invalidateAll and the onChange handlers use.
            synchronized (FragmentEditBindingImpl.this) {
                mDirtyFlags |= 0x800000L;
            }
            requestRebind();
        }
    };

    /**
     * mapBindings walks the inflated root and fills a 68-slot array. Tagged views and the ids in
     * sViewsWithIds each land in their fixed slot, which the private constructor then casts.
     */
    public FragmentEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, null, sViewsWithIds));
    }

    /**
     * The 5 passed to super is the number of observed local fields, ids 0 to 4, which match the
     * cases in onFieldChange and the registration ids used in executeBindings. Each cast below
     * fixes which slot holds which view, so a layout change that moves a slot breaks these casts.
     */
    private FragmentEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (com.google.android.material.appbar.AppBarLayout) bindings[50]
                , (ru.renrilin.gscp.components.views.ActionProcessButton) bindings[38]
                , (ru.renrilin.gscp.components.views.ActionProcessButton) bindings[15]
                , (ru.renrilin.gscp.components.views.ActionProcessButton) bindings[25]
                , (ru.renrilin.gscp.components.views.ButtonEditText) bindings[39]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[26]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[40]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[27]
                , (androidx.cardview.widget.CardView) bindings[16]
                , (ru.renrilin.gscp.components.views.ColorView) bindings[44]
                , (android.view.View) bindings[57]
                , (android.view.View) bindings[53]
                , (android.view.View) bindings[65]
                , (android.view.View) bindings[61]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[42]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[41]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[33]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[32]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[37]
                , (ru.renrilin.gscp.components.views.PasswordTextFieldBoxes) bindings[36]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[35]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[34]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[31]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[30]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[10]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[9]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[22]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[21]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[24]
                , (ru.renrilin.gscp.components.views.PasswordTextFieldBoxes) bindings[23]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[8]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[7]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[12]
                , (ru.renrilin.gscp.components.views.PasswordTextFieldBoxes) bindings[11]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[14]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[13]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[20]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[19]
                , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[18]
                , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[17]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[49]
                , (androidx.constraintlayout.widget.Guideline) bindings[66]
                , (androidx.constraintlayout.widget.Guideline) bindings[62]
                , (androidx.constraintlayout.widget.Guideline) bindings[54]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[63]
                , (androidx.constraintlayout.widget.Guideline) bindings[58]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[29]
                , (androidx.core.widget.NestedScrollView) bindings[51]
                , (ru.renrilin.shared.views.MaterialSpinner) bindings[3]
                , (ru.renrilin.shared.views.MaterialSpinner) bindings[28]
                , (androidx.appcompat.widget.SwitchCompat) bindings[45]
                , (androidx.appcompat.widget.SwitchCompat) bindings[46]
                , (androidx.appcompat.widget.SwitchCompat) bindings[47]
                , (androidx.appcompat.widget.SwitchCompat) bindings[48]
                , (android.widget.TextView) bindings[55]
                , (android.widget.TextView) bindings[59]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[67]
                , (android.widget.TextView) bindings[64]
                );
        // Clears the tag left on each bound view by layout mapping, so those tags no longer carry
        // binding markers once the views are held in fields.
        this.firstActionButton.setTag(null);
        this.secondActionButton.setTag(null);
        this.thirdActionButton.setTag(null);
        this.nameEdit.setTag(null);
        this.actionImageButton.setTag(null);
        this.nameImageButton.setTag(null);
        this.hostImageButton.setTag(null);
        this.authCard.setTag(null);
        this.colorView.setTag(null);
        this.numberEdit.setTag(null);
        this.numberBox.setTag(null);
        this.hostEdit.setTag(null);
        this.hostBox.setTag(null);
        this.tokenEdit.setTag(null);
        this.tokenBox.setTag(null);
        this.hostPortEdit.setTag(null);
        this.hostPortBox.setTag(null);
        this.apiEdit.setTag(null);
        this.apiBox.setTag(null);
        this.mainEdit.setTag(null);
        this.mainBox.setTag(null);
        this.loginEdit.setTag(null);
        this.loginBox.setTag(null);
        this.passwordEdit.setTag(null);
        this.passwordBox.setTag(null);
        this.mainPortEdit.setTag(null);
        this.mainPortBox.setTag(null);
        this.rconPasswordEdit.setTag(null);
        this.rconPasswordBox.setTag(null);
        this.rconPortEdit.setTag(null);
        this.rconPortBox.setTag(null);
        this.webEdit.setTag(null);
        this.webBox.setTag(null);
        this.webPortEdit.setTag(null);
        this.webPortBox.setTag(null);
        this.saveFab.setTag(null);
        this.guideline.setTag(null);
        // The root LinearLayout in slot 0 is not kept in a field. Only its tag is cleared.
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        // The two cards without named fields are kept here because executeBindings changes their
        // visibility.
        mboundView1 = (CardView) bindings[2];
        mboundView1.setTag(null);
        mboundView4 = (CardView) bindings[5];
        mboundView4.setTag(null);
        this.firstRecycler.setTag(null);
        this.secondRecycler.setTag(null);
        this.firstSpinner.setTag(null);
        this.secondSpinner.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.thirdSwitch.setTag(null);
        this.fourthSwitch.setTag(null);
        this.toolbar.setTag(null);
        this.clickableText.setTag(null);
        // Stores this binding on the root view under the dataBinding id, so the binding can be
        // looked up from the root view.
        root.setTag(R.id.dataBinding, this);
        // Setting the invalidate bit here makes the first executeBindings run every block. That
        // includes the block that attaches the progress, number, port and spinner inverse
        // listeners, which no later ordinary pass reattaches.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A change that arrives while this method runs sets
        // fresh bits and leads to another pass instead of being lost. Both words are cleared, but
        // only the first is used here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            mDirtyFlagsExtra = 0L;
        }
        // The view model is read once. Every branch below uses this local, even if setViewmodel
        // runs during the pass.
        EditViewModel viewmodel = mViewmodel;
        String webHostKey;
        String mainPortKey;
        String rconPortKey;
        String hostKey;
        String hostPortKey;
        String webPortKey;
        String apiKey;
        // The map keys are set only when server data (0x8), the view model (0x20) or the
        // invalidate bit is dirty. Otherwise they are null, and the lookups that use them run
        // under the same mask, so a null key is never looked up.
        if ((dirtyFlags & 0x1000028L) != 0L) {
            webHostKey = "web";
            mainPortKey = "main";
            rconPortKey = "rcon";
            hostKey = "host";
            hostPortKey = "host";
            webPortKey = "web";
            apiKey = "api";
        } else {
            webHostKey = null;
            mainPortKey = null;
            rconPortKey = null;
            hostKey = null;
            hostPortKey = null;
            webPortKey = null;
            apiKey = null;
        }
        boolean fourthOptionChecked;
        // 0x800000 comes only from the fourth switch's listener. The value is the switch view's
        // live checked state, not fourthOptionOn from the config.
        if ((dirtyFlags & 0x1800000L) != 0L) {
            fourthOptionChecked = fourthSwitch.isChecked();
        } else {
            fourthOptionChecked = false;
        }
        // 8 is View.GONE and 0 is View.VISIBLE. Every visibility ternary below chooses between
        // this pair.
        int gone = 8;
        int thirdProgress;
        int firstProgress;
        EditViewModel.ButtonsState buttonsState;
        int secondProgress;
        float guidelinePercent;
        boolean showMainPort;
        boolean showRconPort;
        boolean showRconPassword;
        boolean showWebHost;
        boolean showMainHost;
        MaterialSpinner.ItemSelectedListener secondItemSelectedListener;
        String secondText;
        Integer firstSelection;
        String thirdText;
        boolean thirdActivated;
        Integer secondSelection;
        boolean secondActivated;
        String firstText;
        int apiVisibility;
        int mainHostVisibility;
        boolean firstActivated;
        int thirdOptionVisibility;
        int hostVisibility;
        int secondOptionVisibility;
        int rconPasswordVisibility;
        int firstOptionVisibility;
        int hostPortVisibility;
        int rconPortVisibility;
        int mainPortVisibility;
        String subtitle;
        List<String> suggestions;
        StatusStyle style;
        String login;
        String rconPassword;
        String password;
        boolean fourthOptionOn;
        boolean thirdOptionOn;
        String token;
        boolean firstOptionOn;
        String mainHost;
        MaterialSpinner.ItemSelectedListener firstItemSelectedListener;
        List<ec.f_2<String, Integer>> firstSpinnerItems;
        String webHost;
        boolean allowShowPassword;
        String apiHost;
        c_2.d_2 onMainTextChanged;
        c_2.d_2 onAuthTextChanged;
        EditViewModel.FieldsVisibility visibility;
        Integer mainPort;
        int firstCardVisibility;
        List<ec.f_2<String, Integer>> secondSpinnerItems;
        boolean fabEnabled;
        String host;
        c_2.d_2 onHostTextChanged;
        boolean secondOptionOn;
        int hostButtonVisibility;
        Integer webPort;
        int number;
        c_2.d_2 onRconPasswordChanged;
        Integer hostPort;
        c_2.d_2 onTokenChanged;
        Integer rconPort;
        ClickHandler<ListItem> firstListHandler;
        ClickHandler<ListItem> secondListHandler;
        boolean primaryEnabled;
        int nameVisibility;
        int fourthOptionVisibility;
        boolean hostGroupEnabled;
        boolean mainGroupEnabled;
        boolean webGroupEnabled;
        // Among the low bits, this mask leaves out only 0x800000. A fourth-switch toggle on its
        // own therefore skips the whole block and takes the defaults in its else branch. Those
        // defaults are never applied, because every apply block except the numberBox one needs a
        // bit that is not set.
        if ((dirtyFlags & 0x17fffffL) != 0L) {
            // View-model fields are plain fields and are not observed. These values reach the
            // views only on setViewmodel (0x20) or invalidateAll.
            long viewmodelFlags = dirtyFlags & 0x1000020L;
            if (viewmodelFlags != 0L) {
                boolean firstCardVisible;
                boolean hostButtonVisible;
                if (viewmodel != null) {
                    onAuthTextChanged = viewmodel.onAuthTextChanged;
                    allowShowPassword = viewmodel.allowShowPassword;
                    onHostTextChanged = viewmodel.onHostTextChanged;
                    secondListHandler = viewmodel.secondListHandler;
                    onTokenChanged = viewmodel.onTokenChanged;
                    firstItemSelectedListener = viewmodel.firstItemSelectedListener;
                    firstCardVisible = viewmodel.firstCardVisible;
                    firstListHandler = viewmodel.firstListHandler;
                    onMainTextChanged = viewmodel.onMainTextChanged;
                    secondItemSelectedListener = viewmodel.secondItemSelectedListener;
                    hostButtonVisible = viewmodel.hostButtonVisible;
                    onRconPasswordChanged = viewmodel.onRconPasswordChanged;
                    secondSpinnerItems = viewmodel.secondSpinnerItems;
                    firstSpinnerItems = viewmodel.firstSpinnerItems;
                } else {
                    // With no view model, every handler and list becomes null and both visibility
                    // flags become false. The apply block then detaches the listeners and hides
                    // the first card and the host button.
                    hostButtonVisible = false;
                    secondListHandler = null;
                    onAuthTextChanged = null;
                    allowShowPassword = false;
                    onHostTextChanged = null;
                    onTokenChanged = null;
                    firstItemSelectedListener = null;
                    firstCardVisible = false;
                    firstListHandler = null;
                    onMainTextChanged = null;
                    secondItemSelectedListener = null;
                    firstSpinnerItems = null;
                    onRconPasswordChanged = null;
                    secondSpinnerItems = null;
                }
                if (viewmodelFlags != 0L) {
                    dirtyFlags |= hostButtonVisible ? 70368744177664L : 35184372088832L;
                }
                // Example: firstCardVisible true gives 0, so the card is shown. False, or a null
                // view model, gives 8, so the card is GONE.
                firstCardVisibility = firstCardVisible ? 0 : 8;
                if (hostButtonVisible) {
                    hostButtonVisibility = 0;
                } else {
                    hostButtonVisibility = 8;
                }
            } else {
                // These defaults are only placeholders. The block that would use them is guarded
                // by the same 0x1000020 mask, so it does not run in this case.
                hostButtonVisibility = 0;
                secondListHandler = null;
                onAuthTextChanged = null;
                allowShowPassword = false;
                firstCardVisibility = 0;
                onHostTextChanged = null;
                onTokenChanged = null;
                firstItemSelectedListener = null;
                firstListHandler = null;
                onMainTextChanged = null;
                secondItemSelectedListener = null;
                firstSpinnerItems = null;
                onRconPasswordChanged = null;
                secondSpinnerItems = null;
            }
            // This mask covers the view model, both buttonsState registrations and every
            // per-property bit from 0x40 to 0x400000. It leaves out the visibility, server data,
            // FAB and fourth-switch bits.
            if ((dirtyFlags & 0x17fffe5L) != 0L) {
                LiveData buttonsStateData;
                if (viewmodel != null) {
                    buttonsStateData = viewmodel.buttonsState;
                } else {
                    buttonsStateData = null;
                }
                // Points observer id 0 at the current buttonsState LiveData. Its changes come back
                // through onChangeViewmodelButtonsStateData.
                updateLiveDataRegistration(0, buttonsStateData);
                if (buttonsStateData != null) {
                    buttonsState = (EditViewModel.ButtonsState) buttonsStateData.getValue();
                } else {
                    buttonsState = null;
                }
                // Also observes the ButtonsState object itself, as id 2. Its property
                // notifications then set single bits. When the LiveData delivers a new
                // ButtonsState, this registration moves to the new object on the same pass.
                updateRegistration(2, buttonsState);
                // Each getter runs only when its own bit, the common bits 0x25 or the invalidate
                // bit is set. Example: a notification with fieldId 12 sets 0x8000. That bit is in
                // 0x1008025, so secondText is re-read, but it is not in 0x10000a5, so the web lock
                // is left as it was.
                if ((dirtyFlags & 0x1008025L) != 0L && buttonsState != null) {
                    secondText = buttonsState.getSecondText();
                } else {
                    secondText = null;
                }
                if ((dirtyFlags & 0x10000a5L) != 0L) {
                    // The group is enabled when it is not locked. With no ButtonsState the lock
                    // reads as false, so the web fields come out enabled rather than disabled.
                    webGroupEnabled = !(buttonsState != null ? buttonsState.isWebLocked() : false);
                } else {
                    webGroupEnabled = false;
                }
                if ((dirtyFlags & 0x1004025L) != 0L && buttonsState != null) {
                    // Read through the delegate at index 8 of the delegated property table. The
                    // stored value is unboxed via Number, which accepts any numeric box.
                    secondProgress = ((Number) buttonsState.secondProgress$delegate.getValue(EditViewModel.ButtonsState.$$delegatedProperties[8])).intValue();
                } else {
                    secondProgress = 0;
                }
                if ((dirtyFlags & 0x1000065L) != 0L) {
                    // Same rule as the web group, but for the main group, under bit 0x40.
                    mainGroupEnabled = !(buttonsState != null ? buttonsState.isMainLocked() : false);
                } else {
                    mainGroupEnabled = false;
                }
                if ((dirtyFlags & 0x1001025L) != 0L && buttonsState != null) {
                    firstSelection = buttonsState.getFirstSelection();
                } else {
                    firstSelection = null;
                }
                if ((dirtyFlags & 0x1000125L) != 0L) {
                    // Same rule for the host group, under bit 0x100.
                    hostGroupEnabled = !(buttonsState != null ? buttonsState.isHostLocked() : false);
                } else {
                    hostGroupEnabled = false;
                }
                if ((dirtyFlags & 0x1100025L) != 0L && buttonsState != null) {
                    // Read through delegate index 15 and unboxed. A null stored there would throw
                    // on unboxing.
                    firstActivated = (Boolean) buttonsState.firstActivated$delegate.getValue(EditViewModel.ButtonsState.$$delegatedProperties[15]);
                } else {
                    firstActivated = false;
                }
                // Bits 0x200, 0x400 and 0x800 each feed this value. The marker bit 0x4000000000000
                // records that primary is enabled; 0x2000000000000 records that it is not, and
                // that bit later allows isSecondaryEnabled to be read.
                long primaryFlags = dirtyFlags & 0x1000e25L;
                if (primaryFlags != 0L) {
                    if (buttonsState != null) {
                        primaryEnabled = buttonsState.isPrimaryEnabled();
                    } else {
                        primaryEnabled = false;
                    }
                    if (primaryFlags != 0L) {
                        if (primaryEnabled) {
                            dirtyFlags |= 0x4000000000000L;
                        } else {
                            dirtyFlags |= 0x2000000000000L;
                        }
                    }
                } else {
                    primaryEnabled = false;
                }
                // Each ternary here follows the same rule: the value is read only when its own
                // mask matches and a ButtonsState exists, and is otherwise null, 0 or false.
                thirdText = (dirtyFlags & 0x1040025L) != 0L && buttonsState != null ? buttonsState.getThirdText() : null;
                if ((dirtyFlags & 0x1010025L) != 0L && buttonsState != null) {
                    thirdActivated = buttonsState.isThirdActivated();
                } else {
                    thirdActivated = false;
                }
                thirdProgress = (dirtyFlags & 0x1020025L) != 0L && buttonsState != null ? buttonsState.getThirdProgress() : 0;
                firstProgress = (dirtyFlags & 0x1200025L) != 0L && buttonsState != null ? buttonsState.getFirstProgress() : 0;
                secondSelection = (dirtyFlags & 0x1080025L) != 0L && buttonsState != null ? buttonsState.getSecondSelection() : null;
                secondActivated = (dirtyFlags & 0x1002025L) != 0L && buttonsState != null ? buttonsState.isSecondActivated() : false;
                if ((dirtyFlags & 0x1400025L) != 0L && buttonsState != null) {
                    firstText = buttonsState.getFirstText();
                } else {
                    firstText = null;
                }
            } else {
                firstActivated = false;
                secondProgress = 0;
                mainGroupEnabled = false;
                primaryEnabled = false;
                buttonsState = null;
                secondText = null;
                firstSelection = null;
                webGroupEnabled = false;
                thirdText = null;
                hostGroupEnabled = false;
                thirdActivated = false;
                thirdProgress = 0;
                firstProgress = 0;
                secondSelection = null;
                secondActivated = false;
                firstText = null;
            }
            // Recomputed on a fieldsVisibility change (0x2), a new view model or invalidate.
            long visibilityFlags = dirtyFlags & 0x1000022L;
            if (visibilityFlags != 0L) {
                LiveData visibilityData;
                if (viewmodel != null) {
                    visibilityData = viewmodel.fieldsVisibility;
                } else {
                    visibilityData = null;
                }
                // Points observer id 1 at the visibility LiveData. Only whole-value changes
                // (fieldId 0) are turned into a dirty bit.
                updateLiveDataRegistration(1, visibilityData);
                if (visibilityData != null) {
                    visibility = (EditViewModel.FieldsVisibility) visibilityData.getValue();
                } else {
                    visibility = null;
                }
                boolean showThirdOption;
                boolean showHost;
                boolean showSecondOption;
                boolean showFourthOption;
                boolean showName;
                boolean showFirstOption;
                boolean showHostPort;
                boolean showApi;
                if (visibility != null) {
                    showMainHost = visibility.showMainHost;
                    showThirdOption = visibility.showThirdOption;
                    showHost = visibility.showHost;
                    showWebHost = visibility.showWebHost;
                    showSecondOption = visibility.showSecondOption;
                    showFourthOption = visibility.showFourthOption;
                    showRconPassword = visibility.showRconPassword;
                    showName = visibility.showName;
                    showRconPort = visibility.showRconPort;
                    showMainPort = visibility.showMainPort;
                    showFirstOption = visibility.showFirstOption;
                    showHostPort = visibility.showHostPort;
                    showApi = visibility.showApi;
                } else {
                    // With no visibility object, every box, switch and card driven from it is
                    // hidden.
                    showMainHost = false;
                    showApi = false;
                    showThirdOption = false;
                    showHost = false;
                    showWebHost = false;
                    showSecondOption = false;
                    showFourthOption = false;
                    showRconPassword = false;
                    showName = false;
                    showRconPort = false;
                    showMainPort = false;
                    showFirstOption = false;
                    showHostPort = false;
                }
                // The bits set here and in the steps that follow record which branch each flag
                // took. Later steps test the hidden-side bit of some of them. For example,
                // 0x20000000000000, set when the web host is hidden, allows showWebPort to be read
                // from the visibility object further down.
                if (visibilityFlags != 0L) {
                    long mainHostFlags;
                    long mainHostExtraFlags;
                    if (showMainHost) {
                        mainHostFlags = dirtyFlags | 0x100000000L;
                        mainHostExtraFlags = 1099511627776L;
                    } else {
                        mainHostFlags = dirtyFlags | 0x80000000L;
                        mainHostExtraFlags = 549755813888L;
                    }
                    dirtyFlags = mainHostFlags | mainHostExtraFlags;
                }
                if ((dirtyFlags & 0x1000022L) != 0L) {
                    dirtyFlags |= showThirdOption ? 4503599627370496L : 2251799813685248L;
                }
                if ((dirtyFlags & 0x1000022L) != 0L) {
                    dirtyFlags |= showHost ? 281474976710656L : 140737488355328L;
                }
                if ((dirtyFlags & 0x1000022L) != 0L) {
                    if (showWebHost) {
                        dirtyFlags |= 0x40000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000000L;
                    }
                }
                if ((dirtyFlags & 0x1000022L) != 0L) {
                    dirtyFlags |= showSecondOption ? 1152921504606846976L : 576460752303423488L;
                }
                if ((dirtyFlags & 0x1000022L) != 0L) {
                    dirtyFlags |= showName ? 268435456L : 134217728L;
                }
                if ((dirtyFlags & 0x1000022L) != 0L) {
                    long rconPortFlags;
                    long rconPortExtraFlags;
                    if (showRconPort) {
                        rconPortFlags = dirtyFlags | 0x100000000000L;
                        rconPortExtraFlags = 4611686018427387904L;
                    } else {
                        rconPortFlags = dirtyFlags | 0x80000000000L;
                        rconPortExtraFlags = 2305843009213693952L;
                    }
                    dirtyFlags = rconPortFlags | rconPortExtraFlags;
                }
                if ((dirtyFlags & 0x1000022L) != 0L) {
                    dirtyFlags |= showMainPort ? 288230376151711744L : 144115188075855872L;
                }
                // Only the hidden case of the first option is marked. There is no bit for the
                // shown case.
                if ((dirtyFlags & 0x1000022L) != 0L && !showFirstOption) {
                    dirtyFlags |= 0x8000000000000000L;
                }
                if ((dirtyFlags & 0x1000022L) != 0L) {
                    dirtyFlags |= showHostPort ? 1073741824L : 536870912L;
                }
                // These per-box visibilities use the raw flags, before the chains further down
                // widen them. Widening changes only the two card visibilities, not the boxes.
                thirdOptionVisibility = showThirdOption ? 0 : 8;
                hostVisibility = showHost ? 0 : 8;
                secondOptionVisibility = showSecondOption ? 0 : 8;
                fourthOptionVisibility = showFourthOption ? 0 : 8;
                rconPortVisibility = showRconPort ? 0 : 8;
                mainPortVisibility = showMainPort ? 0 : 8;
                mainHostVisibility = showMainHost ? 0 : 8;
                apiVisibility = showApi ? 0 : 8;
                // Moves the guideline to 0.65 of the width when the rcon port is shown, and to 1.0
                // when it is not.
                guidelinePercent = showRconPort ? 0.65F : 1.0F;
                hostPortVisibility = showHostPort ? 0 : 8;
                firstOptionVisibility = showFirstOption ? 0 : 8;
                nameVisibility = showName ? 0 : 8;
                rconPasswordVisibility = showRconPassword ? 0 : 8;
            } else {
                visibility = null;
                showMainHost = false;
                guidelinePercent = 0.0F;
                apiVisibility = 0;
                mainHostVisibility = 0;
                thirdOptionVisibility = 0;
                hostVisibility = 0;
                secondOptionVisibility = 0;
                showWebHost = false;
                fourthOptionVisibility = 0;
                rconPasswordVisibility = 0;
                showRconPassword = false;
                nameVisibility = 0;
                showRconPort = false;
                showMainPort = false;
                firstOptionVisibility = 0;
                hostPortVisibility = 0;
                rconPortVisibility = 0;
                mainPortVisibility = 0;
            }
            // Recomputed on a serverData change (0x8), a new view model or invalidate. Observer id
            // 3 leads back to onChangeViewmodelServerData.
            if ((dirtyFlags & 0x1000028L) != 0L) {
                LiveData serverDataLive;
                if (viewmodel != null) {
                    serverDataLive = viewmodel.serverData;
                } else {
                    serverDataLive = null;
                }
                updateLiveDataRegistration(3, serverDataLive);
                ServerData serverData;
                if (serverDataLive != null) {
                    serverData = (ServerData) serverDataLive.getValue();
                } else {
                    serverData = null;
                }
                ServerInfo info;
                ServerConfig config;
                if (serverData != null) {
                    info = serverData.getInfo();
                    config = serverData.getConfig();
                    suggestions = serverData.getSuggestions();
                } else {
                    config = null;
                    info = null;
                    suggestions = null;
                }
                // The toolbar subtitle is the info's display name. It is null when either the
                // ServerData or its info is missing.
                subtitle = info != null ? info.getDisplayName() : null;
                ServerConfig.Ports.PortMap ports;
                ServerConfig.Hosts.HostMap hosts;
                if (config != null) {
                    rconPassword = config.getRconPassword();
                    // The switches map to option indices out of order: the first switch uses
                    // option 1, the second uses 5, the third uses 4 and the fourth uses 3. Keep
                    // this mapping in step with whatever sets those options.
                    thirdOptionOn = config.isOptionEnabled(4);
                    ports = config.getPorts();
                    String encodedPassword = config.password;
                    // The stored password is decoded with the same key expression that
                    // passwordTextAttrChanged encodes with, so the edit field receives the decoded
                    // text.
                    password = config.decode(encodedPassword, (ec.f_2) ((i) EncryptionKeys.passwordKey).getValue());
                    number = config.getNumber();
                    fourthOptionOn = config.isOptionEnabled(3);
                    login = config.getLogin();
                    firstOptionOn = config.isOptionEnabled(1);
                    hosts = config.getHosts();
                    token = config.getToken();
                    secondOptionOn = config.isOptionEnabled(5);
                    style = config.getStyle();
                } else {
                    ports = null;
                    hosts = null;
                    // Missing config gives number 0, and the apply block writes 0 into numberEdit.
                    // An empty field parses back as 0 in numberTextAttrChanged.
                    number = 0;
                    secondOptionOn = false;
                    style = null;
                    login = null;
                    rconPassword = null;
                    password = null;
                    fourthOptionOn = false;
                    thirdOptionOn = false;
                    token = null;
                    firstOptionOn = false;
                }
                // Ports come back as Integer and may be null. ExtendedEditText's setIntValue
                // receives them unchanged.
                if (ports != null) {
                    rconPort = ports.getPort(rconPortKey);
                    hostPort = ports.getPort(hostPortKey);
                    mainPort = ports.getPort(mainPortKey);
                    webPort = ports.getPort(webPortKey);
                } else {
                    webPort = null;
                    mainPort = null;
                    rconPort = null;
                    hostPort = null;
                }
                if (hosts != null) {
                    // The main host is read with a literal key through find and cast to String.
                    // The other three entries use getHost with the keys chosen at the top of this
                    // method.
                    mainHost = (String) hosts.find("main");
                    apiHost = hosts.getHost(apiKey);
                    host = hosts.getHost(hostKey);
                    webHost = hosts.getHost(webHostKey);
                } else {
                    webHost = null;
                    host = null;
                    mainHost = null;
                    apiHost = null;
                }
            } else {
                webPort = null;
                secondOptionOn = false;
                number = 0;
                webHost = null;
                mainPort = null;
                rconPort = null;
                host = null;
                hostPort = null;
                mainHost = null;
                apiHost = null;
                subtitle = null;
                suggestions = null;
                style = null;
                login = null;
                rconPassword = null;
                password = null;
                fourthOptionOn = false;
                thirdOptionOn = false;
                token = null;
                firstOptionOn = false;
            }
            // Observer id 4 watches the FAB state, and a change sets 0x10.
            if ((dirtyFlags & 0x1000030L) != 0L) {
                ObservableValue<EditViewModel.FabState> fabStateData;
                if (viewmodel != null) {
                    fabStateData = viewmodel.fabState;
                } else {
                    fabStateData = null;
                }
                updateLiveDataRegistration(4, fabStateData);
                // The FAB is enabled only for FabState.SHOW. Any other state, a null value or a
                // missing ObservableValue leaves it disabled.
                if ((fabStateData != null ? fabStateData.getValue() : null) == EditViewModel.FabState.SHOW) {
                    fabEnabled = true;
                } else {
                    fabEnabled = false;
                }
            } else {
                fabEnabled = false;
            }
        } else {
            // Nothing relevant is dirty (only the fourth switch bit, or none), so every computed
            // value takes a default. The apply blocks that would use them do not match.
            primaryEnabled = false;
            hostButtonVisibility = 0;
            onTokenChanged = null;
            onRconPasswordChanged = null;
            visibility = null;
            firstCardVisibility = 0;
            onAuthTextChanged = null;
            firstListHandler = null;
            onHostTextChanged = null;
            secondListHandler = null;
            allowShowPassword = false;
            onMainTextChanged = null;
            fabEnabled = false;
            mainGroupEnabled = false;
            guidelinePercent = 0.0F;
            secondOptionOn = false;
            webPort = null;
            webHost = null;
            rconPort = null;
            mainPort = null;
            mainHost = null;
            apiHost = null;
            hostPort = null;
            host = null;
            number = 0;
            buttonsState = null;
            firstActivated = false;
            secondSpinnerItems = null;
            firstItemSelectedListener = null;
            firstSpinnerItems = null;
            thirdProgress = 0;
            firstProgress = 0;
            secondProgress = 0;
            showWebHost = false;
            showRconPassword = false;
            showRconPort = false;
            showMainPort = false;
            showMainHost = false;
            secondItemSelectedListener = null;
            secondText = null;
            firstSelection = null;
            webGroupEnabled = false;
            thirdText = null;
            hostGroupEnabled = false;
            thirdActivated = false;
            secondSelection = null;
            secondActivated = false;
            firstText = null;
            apiVisibility = 0;
            mainHostVisibility = 0;
            thirdOptionVisibility = 0;
            hostVisibility = 0;
            secondOptionVisibility = 0;
            fourthOptionVisibility = 0;
            rconPasswordVisibility = 0;
            nameVisibility = 0;
            firstOptionVisibility = 0;
            hostPortVisibility = 0;
            rconPortVisibility = 0;
            mainPortVisibility = 0;
            subtitle = null;
            suggestions = null;
            style = null;
            login = null;
            rconPassword = null;
            password = null;
            fourthOptionOn = false;
            thirdOptionOn = false;
            token = null;
            firstOptionOn = false;
        }
        // the main card is shown when any of its fields is shown
        if ((dirtyFlags & 0x1000022L) != 0L) {
            // Example: showMainHost true with showMainPort false still counts as main port shown
            // for the card chain. The mainPortBox itself keeps its raw GONE value computed
            // earlier.
            if (showMainHost) {
                showMainPort = true;
            }
        } else {
            showMainPort = false;
        }
        boolean showWebPort;
        // showWebPort is read from the model only when the web host is hidden. When the web host
        // is shown, the next step forces showWebPort to true anyway.
        if ((dirtyFlags & 0x20000000000000L) != 0L && visibility != null) {
            showWebPort = visibility.showWebPort;
        } else {
            showWebPort = false;
        }
        boolean secondaryEnabled;
        // Read only when primary was found disabled. When primary is enabled, secondary is forced
        // to true below without asking the state.
        if ((dirtyFlags & 0x2000000000000L) != 0L && buttonsState != null) {
            secondaryEnabled = buttonsState.isSecondaryEnabled();
        } else {
            secondaryEnabled = false;
        }
        // secondaryEnabled becomes primary or secondary. Example: primary true gives true without
        // reading isSecondaryEnabled. Primary false with secondary false sets marker
        // 0x80000000000000, which allows the fallback to be read.
        long nameFlags = dirtyFlags & 0x1000e25L;
        if (nameFlags != 0L) {
            if (primaryEnabled) {
                secondaryEnabled = true;
            }
            if (nameFlags != 0L) {
                if (secondaryEnabled) {
                    dirtyFlags |= 0x100000000000000L;
                } else {
                    dirtyFlags |= 0x80000000000000L;
                }
            }
        } else {
            secondaryEnabled = false;
        }
        // Widens showWebPort with showWebHost. If the result is still false, marker 0x2000000
        // allows showLogin to be read from the visibility object.
        long webFlags = dirtyFlags & 0x1000022L;
        if (webFlags != 0L) {
            if (showWebHost) {
                showWebPort = true;
            }
            if (webFlags != 0L) {
                if (showWebPort) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        } else {
            showWebPort = false;
        }
        // Read only when secondary came out false. Otherwise the fallback cannot change
        // nameEnabled.
        boolean fallbackEnabled = (dirtyFlags & 0x80000000000000L) != 0L && buttonsState != null ? buttonsState.isFallbackEnabled() : false;
        boolean showLogin;
        if ((dirtyFlags & 0x2000000L) != 0L && visibility != null) {
            showLogin = visibility.showLogin;
        } else {
            showLogin = false;
        }
        // Widens showRconPassword with the already-widened showMainPort, continuing the chain that
        // decides whether the rcon card is shown.
        long rconPasswordFlags = dirtyFlags & 0x1000022L;
        if (rconPasswordFlags != 0L) {
            if (showMainPort) {
                showRconPassword = true;
            }
            if (rconPasswordFlags != 0L) {
                dirtyFlags |= showRconPassword ? 4398046511104L : 2199023255552L;
            }
        } else {
            showRconPassword = false;
        }
        // Widens showLogin with showWebPort. A false result sets 0x800000000, which allows
        // showPassword to be read.
        long loginFlags = dirtyFlags & 0x1000022L;
        if (loginFlags != 0L) {
            if (showWebPort) {
                showLogin = true;
            }
            if (loginFlags != 0L) {
                dirtyFlags |= showLogin ? 68719476736L : 34359738368L;
            }
        } else {
            showLogin = false;
        }
        boolean nameEnabled;
        if ((dirtyFlags & 0x1000e25L) != 0L) {
            // The name field is enabled if any one of primary, secondary or fallback is enabled.
            // Example: false, false, true gives enabled. All three false gives disabled.
            nameEnabled = secondaryEnabled ? true : fallbackEnabled;
        } else {
            nameEnabled = false;
        }
        long rconPortFlags = dirtyFlags & 0x1000022L;
        int rconCardVisibility;
        // The rcon card is shown when any of main host, main port, rcon password or rcon port is
        // shown. Example: only showMainHost true makes main port, then rcon password, then rcon
        // port all true, so the card is VISIBLE even though the rcon port box itself stays GONE.
        if (rconPortFlags != 0L) {
            if (showRconPassword) {
                showRconPort = true;
            }
            if (rconPortFlags != 0L) {
                dirtyFlags |= showRconPort ? 274877906944L : 137438953472L;
            }
            rconCardVisibility = showRconPort ? 0 : 8;
        } else {
            rconCardVisibility = 0;
        }
        boolean showPassword;
        // Read only when login came out hidden after widening. A shown login already forces the
        // password flag to true.
        if ((dirtyFlags & 0x800000000L) != 0L && visibility != null) {
            showPassword = visibility.showPassword;
        } else {
            showPassword = false;
        }
        long passwordFlags = dirtyFlags & 0x1000022L;
        int authCardVisibility;
        // The auth card is shown when any of web host, web port, login or password is shown.
        // Example: only showWebHost true carries through the chain and gives VISIBLE. All four
        // false gives GONE.
        if (passwordFlags != 0L) {
            if (showLogin) {
                showPassword = true;
            }
            if (passwordFlags != 0L) {
                dirtyFlags |= showPassword ? 17179869184L : 8589934592L;
            }
            authCardVisibility = showPassword ? 0 : gone;
        } else {
            authCardVisibility = 0;
        }
        // Runs for a new view model or invalidate. The view model acts as the click listener for
        // the action buttons, the name edit, the image buttons, the color view, the FAB and the
        // clickable text. A null view model passes null, which removes the previous listeners.
        if ((dirtyFlags & 0x1000020L) != 0L) {
            firstActionButton.setOnClickListener(viewmodel);
            secondActionButton.setOnClickListener(viewmodel);
            thirdActionButton.setOnClickListener(viewmodel);
            nameEdit.setOnClickListener(viewmodel);
            actionImageButton.setOnClickListener(viewmodel);
            nameImageButton.setOnClickListener(viewmodel);
            hostImageButton.setOnClickListener(viewmodel);
            hostImageButton.setVisibility(hostButtonVisibility);
            colorView.setOnClickListener(viewmodel);
            // Text handlers are grouped by card: host fields use onHostTextChanged, main and rcon
            // fields use onMainTextChanged, and web and auth fields use onAuthTextChanged. The
            // four port edits get null in the last argument, because their value write-back is
            // attached through setIntValueAttrChanged in the invalidate-only block.
            c_2.c(hostEdit, null, onHostTextChanged, null, hostTextAttrChanged);
            c_2.c(tokenEdit, null, onTokenChanged, null, tokenTextAttrChanged);
            // One view-model flag decides whether the token, password and rcon password boxes all
            // allow the password to be shown.
            tokenBox.setAllowShowPass(allowShowPassword);
            c_2.c(hostPortEdit, null, onHostTextChanged, null, null);
            c_2.c(apiEdit, null, onHostTextChanged, null, apiTextAttrChanged);
            c_2.c(mainEdit, null, onMainTextChanged, null, mainTextAttrChanged);
            c_2.c(loginEdit, null, onAuthTextChanged, null, loginTextAttrChanged);
            c_2.c(passwordEdit, null, onAuthTextChanged, null, passwordTextAttrChanged);
            passwordBox.setAllowShowPass(allowShowPassword);
            c_2.c(mainPortEdit, null, onMainTextChanged, null, null);
            c_2.c(rconPasswordEdit, null, onRconPasswordChanged, null, rconPasswordTextAttrChanged);
            rconPasswordBox.setAllowShowPass(allowShowPassword);
            c_2.c(rconPortEdit, null, onMainTextChanged, null, null);
            c_2.c(webEdit, null, onAuthTextChanged, null, webTextAttrChanged);
            c_2.c(webPortEdit, null, onAuthTextChanged, null, null);
            saveFab.setOnClickListener(viewmodel);
            mboundView1.setVisibility(firstCardVisibility);
            ListBindingAdapters.setItems(firstRecycler, firstListHandler);
            ListBindingAdapters.setItems(secondRecycler, secondListHandler);
            MaterialSpinner.BindingAdapters.setItems(firstSpinner, firstSpinnerItems);
            firstSpinner.setItemSelectedListener(firstItemSelectedListener);
            MaterialSpinner.BindingAdapters.setItems(secondSpinner, secondSpinnerItems);
            secondSpinner.setItemSelectedListener(secondItemSelectedListener);
            // Only the fourth switch receives a change listener from the binding. The other three
            // pass null there and report user input only through the view model set as the second
            // argument.
            u0.a_2.b(firstSwitch, viewmodel, null);
            u0.a_2.b(secondSwitch, viewmodel, null);
            u0.a_2.b(thirdSwitch, viewmodel, null);
            u0.a_2.b(fourthSwitch, viewmodel, fourthSwitchCheckedAttrChanged);
            clickableText.setOnClickListener(viewmodel);
        }
        // The activated state is applied only on API 11 and later, where View.setActivated exists.
        if ((dirtyFlags & 0x1100025L) != 0L && getBuildSdkInt() >= 11) {
            firstActionButton.setActivated(firstActivated);
        }
        if ((dirtyFlags & 0x1200025L) != 0L) {
            ActionProcessButton.BindingAdapters.setProgress(firstActionButton, firstProgress);
        }
        // Runs only when the invalidate bit is set, in practice the first pass after construction
        // or after a later invalidateAll. It attaches the value listeners, sets the two tooltips
        // from string resources and marks both recyclers as fixed size, so ordinary passes do not
        // repeat this work.
        if ((0x1000000L & dirtyFlags) != 0L) {
            ActionProcessButton.BindingAdapters.setProgressAttrChanged(firstActionButton, firstActionButtonProgressAttrChanged);
            ActionProcessButton.BindingAdapters.setProgressAttrChanged(secondActionButton, secondActionButtonProgressAttrChanged);
            ActionProcessButton.BindingAdapters.setProgressAttrChanged(thirdActionButton, thirdActionButtonProgressAttrChanged);
            ViewAccessibility.setTooltip(nameImageButton, nameImageButton.getResources().getString(2131822962));
            ViewAccessibility.setTooltip(hostImageButton, hostImageButton.getResources().getString(2131822966));
            c_2.c(numberEdit, null, null, null, numberTextAttrChanged);
            ExtendedEditText.BindingAdapters.setIntValueAttrChanged(hostPortEdit, hostPortAttrChanged);
            ExtendedEditText.BindingAdapters.setIntValueAttrChanged(mainPortEdit, mainPortAttrChanged);
            ExtendedEditText.BindingAdapters.setIntValueAttrChanged(rconPortEdit, rconPortAttrChanged);
            ExtendedEditText.BindingAdapters.setIntValueAttrChanged(webPortEdit, webPortAttrChanged);
            firstRecycler.setHasFixedSize(true);
            secondRecycler.setHasFixedSize(true);
            MaterialSpinner.BindingAdapters.setSelectionAttrChanged(firstSpinner, firstSpinnerSelectionAttrChanged);
            MaterialSpinner.BindingAdapters.setSelectionAttrChanged(secondSpinner, secondSpinnerSelectionAttrChanged);
        }
        // Each per-property block below repeats the mask used when its value was computed. A value
        // is therefore never applied on a pass that did not read it.
        if ((dirtyFlags & 0x1400025L) != 0L) {
            ActionProcessButton.BindingAdapters.setText(firstActionButton, firstText);
        }
        if ((dirtyFlags & 0x1002025L) != 0L && getBuildSdkInt() >= 11) {
            secondActionButton.setActivated(secondActivated);
        }
        if ((dirtyFlags & 0x1004025L) != 0L) {
            ActionProcessButton.BindingAdapters.setProgress(secondActionButton, secondProgress);
        }
        if ((dirtyFlags & 0x1008025L) != 0L) {
            ActionProcessButton.BindingAdapters.setText(secondActionButton, secondText);
        }
        if ((dirtyFlags & 0x1010025L) != 0L && getBuildSdkInt() >= 11) {
            thirdActionButton.setActivated(thirdActivated);
        }
        if ((dirtyFlags & 0x1020025L) != 0L) {
            ActionProcessButton.BindingAdapters.setProgress(thirdActionButton, thirdProgress);
        }
        if ((dirtyFlags & 0x1040025L) != 0L) {
            ActionProcessButton.BindingAdapters.setText(thirdActionButton, thirdText);
        }
        // The name edit and its image button share one enabled state, derived from the primary,
        // secondary and fallback chain.
        if ((dirtyFlags & 0x1000e25L) != 0L) {
            nameEdit.setEnabled(nameEnabled);
            nameImageButton.setEnabled(nameEnabled);
        }
        // Writes the ServerConfig values into the fields, the switches and the toolbar. With no
        // server data, every field receives the null, 0 or false defaults chosen above, and the
        // subtitle is cleared.
        if ((0x1000028L & dirtyFlags) != 0L) {
            nameEdit.setText(suggestions);
            ColorView.BindingAdapters.setStyle(colorView, style);
            androidx.savedstate.a_2.k(numberEdit, number);
            androidx.savedstate.a_2.h(hostEdit, host);
            androidx.savedstate.a_2.h(tokenEdit, token);
            ExtendedEditText.BindingAdapters.setIntValue(hostPortEdit, hostPort);
            androidx.savedstate.a_2.h(apiEdit, apiHost);
            androidx.savedstate.a_2.h(mainEdit, mainHost);
            androidx.savedstate.a_2.h(loginEdit, login);
            androidx.savedstate.a_2.h(passwordEdit, password);
            ExtendedEditText.BindingAdapters.setIntValue(mainPortEdit, mainPort);
            androidx.savedstate.a_2.h(rconPasswordEdit, rconPassword);
            ExtendedEditText.BindingAdapters.setIntValue(rconPortEdit, rconPort);
            androidx.savedstate.a_2.h(webEdit, webHost);
            ExtendedEditText.BindingAdapters.setIntValue(webPortEdit, webPort);
            u0.a_2.a(firstSwitch, firstOptionOn);
            u0.a_2.a(secondSwitch, secondOptionOn);
            u0.a_2.a(thirdSwitch, thirdOptionOn);
            u0.a_2.a(fourthSwitch, fourthOptionOn);
            toolbar.setSubtitle(subtitle);
        }
        // Applies all visibilities. numberBox and fourthSwitch share fourthOptionVisibility.
        // authCard and the second bound card use the widened chains, while the individual boxes
        // use the raw flags.
        if ((dirtyFlags & 0x1000022L) != 0L) {
            nameEdit.setVisibility(nameVisibility);
            nameImageButton.setVisibility(nameVisibility);
            authCard.setVisibility(authCardVisibility);
            numberBox.setVisibility(fourthOptionVisibility);
            hostBox.setVisibility(hostVisibility);
            hostPortBox.setVisibility(hostPortVisibility);
            apiBox.setVisibility(apiVisibility);
            mainBox.setVisibility(mainHostVisibility);
            mainPortBox.setVisibility(mainPortVisibility);
            rconPasswordBox.setVisibility(rconPasswordVisibility);
            rconPortBox.setVisibility(rconPortVisibility);
            ViewAdapters.setGuidePercent(guideline, guidelinePercent);
            mboundView4.setVisibility(rconCardVisibility);
            firstSwitch.setVisibility(firstOptionVisibility);
            secondSwitch.setVisibility(secondOptionVisibility);
            thirdSwitch.setVisibility(thirdOptionVisibility);
            fourthSwitch.setVisibility(fourthOptionVisibility);
        }
        // When the host group is locked, its text boxes, its image button and the second spinner
        // are disabled together.
        if ((dirtyFlags & 0x1000125L) != 0L) {
            hostImageButton.setEnabled(hostGroupEnabled);
            hostBox.setEnabled(hostGroupEnabled);
            tokenBox.setEnabled(hostGroupEnabled);
            hostPortBox.setEnabled(hostGroupEnabled);
            apiBox.setEnabled(hostGroupEnabled);
            secondSpinner.setEnabled(hostGroupEnabled);
        }
        // The number box follows the fourth switch as the user sees it, through the listener that
        // sets 0x800000. Config values written to the switch during the same pass are also picked
        // up here, because bit 0x1000000 is part of this mask.
        if ((dirtyFlags & 0x1800000L) != 0L) {
            numberBox.setEnabled(fourthOptionChecked);
        }
        // When the main group is locked, the main, port and rcon boxes and the first spinner are
        // disabled together.
        if ((dirtyFlags & 0x1000065L) != 0L) {
            mainBox.setEnabled(mainGroupEnabled);
            mainPortBox.setEnabled(mainGroupEnabled);
            rconPasswordBox.setEnabled(mainGroupEnabled);
            rconPortBox.setEnabled(mainGroupEnabled);
            firstSpinner.setEnabled(mainGroupEnabled);
        }
        // When the web group is locked, the login, password, web and web port boxes are disabled
        // together.
        if ((dirtyFlags & 0x10000a5L) != 0L) {
            loginBox.setEnabled(webGroupEnabled);
            passwordBox.setEnabled(webGroupEnabled);
            webBox.setEnabled(webGroupEnabled);
            webPortBox.setEnabled(webGroupEnabled);
        }
        if ((dirtyFlags & 0x1000030L) != 0L) {
            saveFab.setEnabled(fabEnabled);
        }
        // The spinner receives the Integer as stored, so a null selection is handed to the adapter
        // as null.
        if ((dirtyFlags & 0x1001025L) != 0L) {
            MaterialSpinner.BindingAdapters.setSelection(firstSpinner, firstSelection);
        }
        if ((dirtyFlags & 0x1080025L) != 0L) {
            MaterialSpinner.BindingAdapters.setSelection(secondSpinner, secondSelection);
        }
        // The third switch uses primaryEnabled directly, not the widened name chain, so secondary
        // or fallback alone do not enable it.
        if ((dirtyFlags & 0x1000225L) != 0L) {
            thirdSwitch.setEnabled(primaryEnabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsExtra != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000000L;
            mDirtyFlagsExtra = 0L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelButtonsStateData((BindingSource) object, fieldId);
            case 1 :
                return onChangeViewmodelFieldsVisibility((t_2) object, fieldId);
            case 2 :
                return onChangeViewmodelButtonsState((EditViewModel.ButtonsState) object, fieldId);
            case 3 :
                return onChangeViewmodelServerData((t_2) object, fieldId);
            case 4 :
                return onChangeViewmodelFabState((ObservableValue<EditViewModel.FabState>) object, fieldId);
        }
        return false;
    }
    /**
     * Property ids from the buttonsState LiveData source. fieldId 0 sets 0x1, which lies inside
     * every buttons-state mask, so all of those values are re-read. The ids 17, 18, 19, 23, 24 and
     * 25 set the same bits as in onChangeViewmodelButtonsState, so both sources mark the same lock
     * and enabled values.
     */
    private boolean onChangeViewmodelButtonsStateData(BindingSource viewmodelButtonsStateData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-value change of the visibility source counts. Any other fieldId returns false
     * and triggers no rebind.
     */
    private boolean onChangeViewmodelFieldsVisibility(t_2 viewmodelFieldsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each property id sets one bit that a single value's mask contains. Example: fieldId 8 sets
     * 0x100000, which re-reads and reapplies only the first button's activated state. fieldId 0
     * sets 0x4, which is common to every buttons-state mask.
     */
    private boolean onChangeViewmodelButtonsState(EditViewModel.ButtonsState viewmodelButtonsState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized (this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized (this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any whole-value change of the server data sets 0x8, which re-reads every field, port, host,
     * option and the subtitle.
     */
    private boolean onChangeViewmodelServerData(t_2 viewmodelServerData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A FAB state change sets 0x10. Only the FAB enabled state is recomputed and reapplied.
     */
    private boolean onChangeViewmodelFabState(ObservableValue<EditViewModel.FabState> viewmodelFabState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(EditViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (55 == variableId) {
                setViewmodel((EditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
