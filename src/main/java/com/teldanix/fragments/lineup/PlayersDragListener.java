/*
 * Handles drops onto a lineup slot. A slot is a RelativeLayout whose child views show a player's
 * name, jersey image and number, term id and player id. The drag source packs the player into the
 * ClipDescription's MIME-type entries, and onDrag rebuilds a Player from them. What happens next
 * depends on whether the slot is empty (tag "field") or filled (tag "addedPlayer"), and whether
 * the player came from the bench adapter or from another slot: the slot is filled, players are
 * swapped, or the source slot passed as local state is updated. Placed player ids are shared
 * through MyApplication under "playerIds": read on each drop, updated, stored back, then passed to
 * the OnPlayerAddListener.
 */
package com.teldanix.fragments.lineup;

import android.content.ClipData;
import android.content.Context;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldanix.R;
import com.teldanix.adapters.lineup.LineupPlayersAdapter;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.clubteams.Player;
import com.qualania.network.maindata.clubteams.PlayerData;

import java.util.ArrayList;

/**
 * Each instance keeps its own adapter, position text and callback from construction, while the id
 * list is reloaded from MyApplication on every drop.
 */
public class PlayersDragListener implements View.OnDragListener {
    private Context context;
    private LineupPlayersAdapter playersAdapter;
    /**
     * Replaced at the start of every drop by the stored list, or by a fresh empty one if none is
     * stored, so this initial value is never read by onDrag.
     */
    private ArrayList<String> playerIdsArrayList = new ArrayList<>();
    /**
     * Text written into a source slot's child 2 when the player in that slot is moved into an
     * empty slot by a drop on this listener's view.
     */
    private String playerHolderPosition = "";
    /**
     * Called once at the end of every ACTION_DROP, including drops whose clip data is missing,
     * with the current id list.
     */
    private OnPlayerAddListener playerAddListener;

    /**
     * The adapter passed in is the one bench drops remove players from and swaps reinsert
     * displaced players into, using its stored removed position.
     */
    public PlayersDragListener(Context context, LineupPlayersAdapter playersAdapter, boolean isOccupied, String playerHolderPosition, OnPlayerAddListener listener) {
        this.context = context;
        this.playersAdapter = playersAdapter;
        this.playerHolderPosition = playerHolderPosition;
        this.playerAddListener = listener;
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which Android requires for this
     * view to keep receiving events for the drag and so get ACTION_DROP.
     */
    @Override
    public boolean onDrag(View layoutview, DragEvent dragevent) {

        // Only ACTION_DROP does any work; every other drag action falls through to the return.
        switch (dragevent.getAction()) {
            case DragEvent.ACTION_DROP:
                // Dropped, reassign Player to the ViewGroup
                if ((ArrayList<String>) MyApplication.getInstance().get("playerIds") != null) {
                    playerIdsArrayList = (ArrayList<String>) MyApplication.getInstance().get("playerIds");
                } else {
                    playerIdsArrayList = new ArrayList<>();
                }
                // The view this listener is attached to must be a RelativeLayout with a non-null
                // tag, otherwise the cast or the tag comparison below throws.
                RelativeLayout container = (RelativeLayout) layoutview;
                ClipData clipdata = dragevent.getClipData();
                // With no clip data, no description or zero MIME entries, no view changes, but the
                // id list is still stored back and the callback still fires.
                if (clipdata != null) {
                    if (clipdata.getDescription() != null) {
                        // Only a non-empty description is checked, yet entries up to index 6 are
                        // read, so the drag source must pack at least seven: id, jersey name,
                        // jersey number and term id at 0 to 3, the image resource at 5 and the
                        // origin marker at 6.
                        if (clipdata.getDescription().getMimeTypeCount() > 0) {
                            // The dragged player is rebuilt only from the clip strings. Name and
                            // number go into PlayerData entries keyed by the same term ids that
                            // the view-filling loops below search for.
                            Player player = new Player();
                            ArrayList<PlayerData> playerDataArrayList = new ArrayList<>();
                            player.setPlayerId(clipdata.getDescription().getMimeType(0));
                            PlayerData playerPopulationData = new PlayerData();
                            playerPopulationData.setTermId("player_jersey_name");
                            playerPopulationData.setValue(clipdata.getDescription().getMimeType(1));
                            playerDataArrayList.add(playerPopulationData);
                            PlayerData playerPopulationNumberData = new PlayerData();
                            playerPopulationNumberData.setTermId("player_jersey_number");
                            playerPopulationNumberData.setValue(clipdata.getDescription().getMimeType(2));
                            playerDataArrayList.add(playerPopulationNumberData);

                            player.setPlayerData(playerDataArrayList);

                            player.setTermId(clipdata.getDescription().getMimeType(3));
                            // The image resource id travels as a decimal string. Integer.parseInt
                            // throws NumberFormatException if entry 5 is not one, which ends the
                            // drop before any view changes.
                            player.setPlayerImage(Integer.parseInt(clipdata.getDescription().getMimeType(5)));
                            // The origin marker picks the branch below: "player_from_adapter" for
                            // a bench player, "player_from_field" for one dragged from another
                            // slot. Any other value leaves all views as they are.
                            player.setWhereIsPlayer(clipdata.getDescription().getMimeType(6));
                            // An empty slot carries the tag "field" and a filled one
                            // "addedPlayer". Any other tag leaves the views untouched.
                            if (container.getTag().equals("field")) {
                                if (player.getWhereIsPlayer().equals("player_from_adapter")) {
                                    // Retagging marks the slot as filled, so a later drop here
                                    // takes the swap path.
                                    container.setTag("addedPlayer");
                                    // Child layout assumed here and below: 0 is a RelativeLayout
                                    // whose first child is the name TextView; 1 is a
                                    // RelativeLayout holding the jersey image, then the number
                                    // TextView; 2 is the term TextView; 3 is the id TextView.
                                    // Missing children are skipped, but a child of the wrong class
                                    // at 0 to 3 throws on the cast.
                                    for (int i = 0; i < container.getChildCount(); i++) {
                                        if (i == 0) {
                                            RelativeLayout containerr = (RelativeLayout) container.getChildAt(0);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof TextView) {
                                                        // Scans every PlayerData entry for the name key; if
                                                        // the key appears more than once, the last match is
                                                        // the text left showing.
                                                        for (int k = 0; k < player.getPlayerData().size(); k++) {
                                                            if (player.getPlayerData().get(k).getTermId().equals("player_jersey_name")) {
                                                                TextView tv = (TextView) containerr.getChildAt(0);
                                                                tv.setText(player.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        } else if (i == 1) {
                                            RelativeLayout containerr = (RelativeLayout) container.getChildAt(1);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof MyImageView) {
                                                        MyImageView imageView = (MyImageView) containerr.getChildAt(0);
                                                        imageView.setImageResource(player.getPlayerImage());
                                                    }
                                                } else if (j == 1) {
                                                    if (containerr.getChildAt(1) instanceof TextView) {
                                                        for (int k = 0; k < player.getPlayerData().size(); k++) {
                                                            if (player.getPlayerData().get(k).getTermId().equals("player_jersey_number")) {
                                                                TextView tv = (TextView) containerr.getChildAt(1);
                                                                tv.setText(player.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                        } else if (i == 2) {
                                            // Child 2 holds the term id, which the field-to-empty
                                            // case later reads back to build the empty slot's
                                            // label.
                                            TextView textView = (TextView) container.getChildAt(2);
                                            textView.setText(player.getTermId());
                                        } else if (i == 3) {
                                            TextView textView = (TextView) container.getChildAt(3);
                                            // Child 3 keeps the player id, so a later swap can
                                            // rebuild this player from the views.
                                            textView.setText(player.getPlayerId());
                                        }
                                    }
                                    // The long-click handler is given the newly placed player and
                                    // the adapter, replacing any handler the slot had.
                                    container.setOnLongClickListener(new PlayerFieldTouchListener(player, container, playersAdapter));
                                    // Removes the dragged bench player at the adapter's stored
                                    // removed position, which must point at the dragged player's
                                    // row by the time the drop arrives.
                                    playersAdapter.removePlayerAt(playersAdapter.getRemovedPosition());
                                    // The id is added without a duplicate check, so each bench
                                    // drop into an empty slot grows the list by one.
                                    playerIdsArrayList.add(player.getPlayerId());
                                } else if (player.getWhereIsPlayer().equals("player_from_field")) {
                                    container.setTag("addedPlayer");
                                    for (int i = 0; i < container.getChildCount(); i++) {
                                        if (i == 0) {
                                            RelativeLayout containerr = (RelativeLayout) container.getChildAt(0);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof TextView) {
                                                        for (int k = 0; k < player.getPlayerData().size(); k++) {
                                                            if (player.getPlayerData().get(k).getTermId().equals("player_jersey_name")) {
                                                                TextView tv = (TextView) containerr.getChildAt(0);
                                                                tv.setText(player.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        } else if (i == 1) {
                                            RelativeLayout containerr = (RelativeLayout) container.getChildAt(1);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof MyImageView) {
                                                        MyImageView imageView = (MyImageView) containerr.getChildAt(0);
                                                        imageView.setImageResource(player.getPlayerImage());
                                                    }
                                                } else if (j == 1) {
                                                    if (containerr.getChildAt(1) instanceof TextView) {
                                                        for (int k = 0; k < player.getPlayerData().size(); k++) {
                                                            if (player.getPlayerData().get(k).getTermId().equals("player_jersey_number")) {
                                                                TextView tv = (TextView) containerr.getChildAt(1);
                                                                tv.setText(player.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                        } else if (i == 2) {
                                            TextView textView = (TextView) container.getChildAt(2);
                                            textView.setText(player.getTermId());
                                        } else if (i == 3) {
                                            TextView textView = (TextView) container.getChildAt(3);
                                            textView.setText(player.getPlayerId());
                                        }
                                    }
                                    container.setOnLongClickListener(new PlayerFieldTouchListener(player, container, playersAdapter));
                                    // The drag's local state must be the source slot's
                                    // RelativeLayout: the cast throws for any other type, and a
                                    // null local state throws on the child count.
                                    RelativeLayout container2 = (RelativeLayout) dragevent.getLocalState();
                                    // Resets the source slot's look. Child 0 is visited before
                                    // child 2, so the name label is computed from the source's old
                                    // term text before that text is overwritten.
                                    for (int i = 0; i < container2.getChildCount(); i++) {
                                        if (i == 0) {
                                            RelativeLayout containerr = (RelativeLayout) container2.getChildAt(0);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof TextView) {
                                                        TextView tv = (TextView) containerr.getChildAt(0);
                                                        TextView termtv = (TextView) container2.getChildAt(2);
                                                        // The emptied slot shows the text AppUtil.getTerm
                                                        // returns for the term id the slot held, in place of
                                                        // a player name.
                                                        tv.setText(AppUtil.getTerm(termtv.getText().toString()));
                                                    }
                                                }
                                            }
                                        } else if (i == 1) {
                                            RelativeLayout containerr = (RelativeLayout) container2.getChildAt(1);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof MyImageView) {
                                                        MyImageView imageView = (MyImageView) containerr.getChildAt(0);
                                                        // Shows the empty-slot jersey drawable; the number
                                                        // label is blanked next.
                                                        imageView.setImageResource(R.drawable.necaxa_jersey_siluette);
                                                    }
                                                } else if (j == 1) {
                                                    if (containerr.getChildAt(1) instanceof TextView) {
                                                        TextView tv = (TextView) containerr.getChildAt(1);
                                                        tv.setText("");
                                                    }
                                                }
                                            }

                                        } else if (i == 2) {
                                            TextView textView = (TextView) container2.getChildAt(2);
                                            // Child 2 receives this listener's
                                            // playerHolderPosition from the constructor. The loop
                                            // has no branch for child 3, so the id text stays as
                                            // it was.
                                            textView.setText(playerHolderPosition);
                                        }
                                    }
                                    // Tag and handler are reset, so the source slot takes the
                                    // plain-fill path on its next drop and has no long-click
                                    // handler.
                                    container2.setTag("field");
                                    container2.setOnLongClickListener(null);
                                }

                            } else if (container.getTag().equals("addedPlayer")) {

                                if (player.getWhereIsPlayer().equals("player_from_adapter")) {
                                    // player2 collects the displaced occupant; name, image,
                                    // number, term id and id are each read from a view just before
                                    // that view is overwritten.
                                    Player player2 = new Player();
                                    ArrayList<PlayerData> playerDataArrayList2 = new ArrayList<>();
                                    for (int i = 0; i < container.getChildCount(); i++) {
                                        if (i == 0) {
                                            RelativeLayout containerr = (RelativeLayout) container.getChildAt(0);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof TextView) {
                                                        PlayerData playerAlreadyPopulationData = new PlayerData();
                                                        playerAlreadyPopulationData.setTermId("player_jersey_name");


                                                        TextView tv = (TextView) containerr.getChildAt(0);
                                                        playerAlreadyPopulationData.setValue(tv.getText().toString());
                                                        playerDataArrayList2.add(playerAlreadyPopulationData);
                                                        // The list is attached here, when the name view is
                                                        // read, and the number entry is later appended
                                                        // through getPlayerData, so child 0's name TextView
                                                        // must be processed before child 1.
                                                        player2.setPlayerData(playerDataArrayList2);

                                                        for (int k = 0; k < player.getPlayerData().size(); k++) {
                                                            if (player.getPlayerData().get(k).getTermId().equals("player_jersey_name")) {
                                                                tv.setText(player.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        } else if (i == 1) {
                                            RelativeLayout containerr = (RelativeLayout) container.getChildAt(1);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof MyImageView) {
                                                        MyImageView imageView = (MyImageView) containerr.getChildAt(0);
                                                        // Stores the resource id the image view reports
                                                        // before replacing it, so the displaced player keeps
                                                        // its jersey image.
                                                        player2.setPlayerImage(imageView.getImageResource());
                                                        imageView.setImageResource(player.getPlayerImage());
                                                    }
                                                } else if (j == 1) {
                                                    if (containerr.getChildAt(1) instanceof TextView) {
                                                        PlayerData playerAlreadyPopulationData = new PlayerData();
                                                        playerAlreadyPopulationData.setTermId("player_jersey_number");

                                                        TextView tv = (TextView) containerr.getChildAt(1);
                                                        playerAlreadyPopulationData.setValue(tv.getText().toString());
                                                        player2.getPlayerData().add(playerAlreadyPopulationData);

                                                        for (int k = 0; k < player.getPlayerData().size(); k++) {
                                                            if (player.getPlayerData().get(k).getTermId().equals("player_jersey_number")) {
                                                                tv.setText(player.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                        } else if (i == 2) {
                                            TextView textView = (TextView) container.getChildAt(2);
                                            player2.setTermId(textView.getText().toString());
                                            textView.setText(player.getTermId());
                                        } else if (i == 3) {
                                            TextView textView = (TextView) container.getChildAt(3);
                                            player2.setPlayerId(textView.getText().toString());
                                            textView.setText(player.getPlayerId());
                                        }
                                    }
                                    container.setOnLongClickListener(new PlayerFieldTouchListener(player, container, playersAdapter));
                                    // Order matters: the dragged player is removed first, then the
                                    // displaced occupant is inserted at the position
                                    // getRemovedPosition returns after that removal, so it can
                                    // take the dragged player's row.
                                    playersAdapter.removePlayerAt(playersAdapter.getRemovedPosition());
                                    playersAdapter.addPlayer(player2, playersAdapter.getRemovedPosition());
                                    // Swapping ids keeps the list size fixed. For example, with
                                    // ["7", "9"] stored and bench player "12" dropped on the slot
                                    // showing "9", remove drops the first "9" and the list becomes
                                    // ["7", "12"].
                                    playerIdsArrayList.remove(player2.getPlayerId());
                                    playerIdsArrayList.add(player.getPlayerId());
                                } else if (player.getWhereIsPlayer().equals("player_from_field")) {
                                    // player3 captures the target's occupant the same way player2
                                    // does above, and is then written into the source slot.
                                    Player player3 = new Player();
                                    ArrayList<PlayerData> playerDataArrayList2 = new ArrayList<>();
                                    for (int i = 0; i < container.getChildCount(); i++) {
                                        if (i == 0) {
                                            RelativeLayout containerr = (RelativeLayout) container.getChildAt(0);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof TextView) {
                                                        PlayerData playerAlreadyPopulationData = new PlayerData();
                                                        playerAlreadyPopulationData.setTermId("player_jersey_name");

                                                        TextView tv = (TextView) containerr.getChildAt(0);
                                                        playerAlreadyPopulationData.setValue(tv.getText().toString());
                                                        playerDataArrayList2.add(playerAlreadyPopulationData);
                                                        player3.setPlayerData(playerDataArrayList2);

                                                        for (int k = 0; k < player.getPlayerData().size(); k++) {
                                                            if (player.getPlayerData().get(k).getTermId().equals("player_jersey_name")) {
                                                                tv.setText(player.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        } else if (i == 1) {
                                            RelativeLayout containerr = (RelativeLayout) container.getChildAt(1);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof MyImageView) {

                                                        MyImageView imageView = (MyImageView) containerr.getChildAt(0);
                                                        player3.setPlayerImage(imageView.getImageResource());
                                                        imageView.setImageResource(player.getPlayerImage());
                                                    }
                                                } else if (j == 1) {
                                                    if (containerr.getChildAt(1) instanceof TextView) {
                                                        PlayerData playerAlreadyPopulationData = new PlayerData();
                                                        playerAlreadyPopulationData.setTermId("player_jersey_number");

                                                        TextView tv = (TextView) containerr.getChildAt(1);
                                                        playerAlreadyPopulationData.setValue(tv.getText().toString());
                                                        player3.getPlayerData().add(playerAlreadyPopulationData);

                                                        for (int k = 0; k < player.getPlayerData().size(); k++) {
                                                            if (player.getPlayerData().get(k).getTermId().equals("player_jersey_number")) {
                                                                tv.setText(player.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                        } else if (i == 2) {
                                            TextView textView = (TextView) container.getChildAt(2);
                                            player3.setTermId(textView.getText().toString());
                                            textView.setText(player.getTermId());
                                        } else if (i == 3) {
                                            TextView textView = (TextView) container.getChildAt(3);
                                            player3.setPlayerId(textView.getText().toString());
                                            textView.setText(player.getPlayerId());
                                        }
                                    }
                                    container.setOnLongClickListener(new PlayerFieldTouchListener(player, container, playersAdapter));
                                    // The source slot, taken from the drag's local state, receives
                                    // player3's name, image, number, term id and id.
                                    RelativeLayout container2 = (RelativeLayout) dragevent.getLocalState();
                                    for (int i = 0; i < container2.getChildCount(); i++) {
                                        if (i == 0) {
                                            RelativeLayout containerr = (RelativeLayout) container2.getChildAt(0);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof TextView) {
                                                        TextView tv = (TextView) containerr.getChildAt(0);
                                                        // Values come from player3's data list, not from the
                                                        // views, because the target views already show the
                                                        // dragged player.
                                                        for (int k = 0; k < player3.getPlayerData().size(); k++) {
                                                            if (player3.getPlayerData().get(k).getTermId().equals("player_jersey_name")) {
                                                                tv.setText(player3.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        } else if (i == 1) {
                                            RelativeLayout containerr = (RelativeLayout) container2.getChildAt(1);
                                            for (int j = 0; j < containerr.getChildCount(); j++) {
                                                if (j == 0) {
                                                    if (containerr.getChildAt(0) instanceof MyImageView) {
                                                        MyImageView imageView = (MyImageView) containerr.getChildAt(0);
                                                        imageView.setImageResource(player3.getPlayerImage());
                                                    }
                                                } else if (j == 1) {
                                                    if (containerr.getChildAt(1) instanceof TextView) {
                                                        TextView tv = (TextView) containerr.getChildAt(1);
                                                        for (int k = 0; k < player3.getPlayerData().size(); k++) {
                                                            if (player3.getPlayerData().get(k).getTermId().equals("player_jersey_number")) {
                                                                tv.setText(player3.getPlayerData().get(k).getValue());
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                        } else if (i == 2) {
                                            TextView textView = (TextView) container2.getChildAt(2);
                                            textView.setText(player3.getTermId());
                                        } else if (i == 3) {
                                            TextView textView = (TextView) container2.getChildAt(3);
                                            textView.setText(player3.getPlayerId());
                                        }
                                    }
                                    // The source's long-click handler now carries player3,
                                    // matching the handler set on the target.
                                    container2.setOnLongClickListener(new PlayerFieldTouchListener(player3, container2, playersAdapter));
                                }
                            }
                        }
                    }
                }
                // The list is stored back even when no branch changed a view, so after any drop
                // that reaches here the key is set.
                MyApplication.getInstance().set("playerIds", playerIdsArrayList);
                // playerAddListener must be non-null; the callback receives the same list instance
                // that was just stored.
                playerAddListener.onPlayerAdd(playerIdsArrayList);
                break;
        }

        return true;
    }

    /**
     * True only when the tag equals "addedPlayer", the marker for a filled slot; a null tag
     * throws.
     */
    private boolean checkIfContainerHasPlayer(RelativeLayout container) {
        if (container.getTag().equals("addedPlayer")) {
            return true;
        }
        return false;
    }

}
