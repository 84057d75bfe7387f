/*
 * Registry of collidable rectangles shared by players, NPCs, plain rects and attacks. Each element
 * owns one slot index into rects and crop, which are kept in step. Players and NPCs store their
 * slot through setElementPos, which lets them update their rect, skip themselves in collision
 * scans and be found when damage is applied. Collision queries scan slots in order and report the
 * first overlap, excluding one given slot. Removing a slot shifts later slots down, so the removal
 * methods decrement the stored positions of the remaining players and NPCs to keep them matching.
 */
package mateo.gameingtestprograming;

import android.graphics.Rect;
import android.util.Log;

import java.util.Vector;

public class Elements {
    /**
     * Bounding box per slot; the index is the element's slot.
     */
    private Vector<Rect> rects = new Vector<>();
    /**
     * Crop per slot, parallel to rects.
     */
    private Vector<Crop> crop = new Vector<>();
    /**
     * Registered players, searched by stored slot for damage and renumbering.
     */
    private Vector<Player> players = new Vector<>();
    private Vector<NPC> npcs = new Vector<>();

    /**
     * Size of the background bitmap this registry was built for; it is passed to each player and
     * NPC that is added.
     */
    private int WIDTH, HEIGHT;

    public Elements(int windowWidth, int windowHeight) {
        this.WIDTH = windowWidth;
        this.HEIGHT = windowHeight;

        Log.i("width", Integer.toString(WIDTH));
    }

    public Size getSize() {
        return new Size(WIDTH, HEIGHT);
    }

    /**
     * Appends at the end of rects, so the new slot is size - 1. With 3 slots already taken, the
     * player gets slot 3.
     */
    public void addElement(Player player) {
        rects.add(player.getPlayerRect());
        crop.add(player.getCrop());
        players.add(player);
        player.setElementPos(rects.size() - 1);
        player.setWindowSize(this.getSize());
    }

    public void addElement(NPC npc) {
        rects.add(npc.getNpcRect());
        crop.add(npc.getCrop());
        npcs.add(npc);
        npc.setElementPos(rects.size() - 1);
        npc.setWindowSize(this.getSize());
    }

    /**
     * A plain rect gets a slot but has no owner object, so it can't take damage and nothing is
     * renumbered for it.
     */
    public void addElement(Rect rect) {
        rects.add(rect);
        crop.add(Crop.NOCROP);
    }

    /**
     * Copies the player's current rect into its slot. Other elements collide with the new position
     * only after this call.
     */
    public void updateElement(Player player) {
        rects.set(player.getElementPos(), player.getPlayerRect());
    }

    public void updateElement(NPC npc) {
        rects.set(npc.getElementPos(), npc.getNpcRect());
    }

    public void updateElement(Rect rect, int elementPos) {
        rects.set(elementPos, rect);
    }

    /**
     * True if the player's rect overlaps any slot other than its own.
     */
    public boolean collision(Player player) {
        int counter, vsize;

        counter = 0;
        vsize = rects.size();

        while (counter < vsize) {
            if (player.getElementPos() != counter) {
                if (Functions.collision(player.getPlayerRect(), rects.get(counter))) {
                    return true;
                }
            }
            counter += 1;
        }
        return false;
    }

    public boolean collision(NPC npc) {
        int counter, vsize;

        counter = 0;
        vsize = rects.size();

        while (counter < vsize) {
            if (npc.getElementPos() != counter) {
                if (Functions.collision(npc.getNpcRect(), rects.get(counter))) {
                    return true;
                }
            }
            counter += 1;
        }
        return false;
    }


    /**
     * The same scan for an arbitrary rect. Skipping slot elementPos lets the caller exclude one
     * element, such as the owner of the rect.
     */
    public boolean collision(Rect rect, int elementPos) {
        int counter, vsize;

        counter = 0;
        vsize = rects.size();

        while (counter < vsize) {
            if (elementPos != counter) {
                if (Functions.collision(rect, rects.get(counter))) {
                    return true;
                }
            }
            counter += 1;
        }
        return false;
    }

    /**
     * Returns the first overlapping rect, or null when there is none.
     */
    public Rect collisionElementRect(Player player) {
        int counter, vsize;
        counter = 0;
        vsize = rects.size();

        while (counter < vsize) {
            if (player.getElementPos() != counter) {
                if (Functions.collision(player.getPlayerRect(), rects.get(counter))) {
                    return rects.get(counter);
                }
            }
            counter += 1;
        }
        return null;
    }

    public Rect collisionElementRect(NPC npc) {
        int counter, vsize;

        counter = 0;
        vsize = rects.size();

        while (counter < vsize) {
            if (npc.getElementPos() != counter) {
                if (Functions.collision(npc.getNpcRect(), rects.get(counter))) {
                    return rects.get(counter);
                }
            }
            counter += 1;
        }
        return null;
    }


    public Rect collisionElementRect(Rect rect, int elementPos) {
        int counter, vsize;
        counter = 0;
        vsize = rects.size();

        while (counter < vsize) {
            if (elementPos != counter) {
                if (Functions.collision(rect, rects.get(counter))) {
                    return rects.get(counter);
                }
            }
            counter += 1;
        }
        return null;
    }

    /**
     * Returns the slot of the first overlap, or -1 when there is none; dmgElementPos ignores -1.
     */
    public int getCollisionElementPos(Rect rect, int elementPos) {
        int counter, vsize;
        counter = 0;
        vsize = rects.size();

        while (counter < vsize) {
            if (elementPos != counter) {
                if (Functions.collision(rect, rects.get(counter))) {
                    return counter;
                }
            }
            counter += 1;
        }
        return -1;
    }

    /**
     * Checks every player and NPC, so any owner whose slot matches receives dmg. A plain-rect slot
     * matches no owner and takes no damage.
     */
    public void dmgElementPos(int dmg, int elementPos) {
        int counter, vsize;

        if(elementPos >= 0) {
            counter = 0;
            vsize = players.size();
            while (counter < vsize) {
                if(elementPos == players.get(counter).getElementPos()) {
                    players.get(counter).takeDmg(dmg);
                }
                counter += 1;
            }

            counter = 0;
            vsize = npcs.size();
            while (counter < vsize) {
                if(elementPos == npcs.get(counter).getElementPos()) {
                    npcs.get(counter).takeDmg(dmg);
                }
                counter += 1;
            }
        }
    }

    /**
     * Deletes the player's slot from rects and crop, then walks the players: the one at the
     * removed slot is dropped from the list, and any player at a higher slot moves down by one.
     * NPCs at or above the slot also move down. For example, removing slot 1 with NPCs at slots 0
     * and 2 leaves them at 0 and 1.
     */
    public void removeElement(Player player) {

        rects.remove(player.getElementPos());
        crop.remove(player.getElementPos());

        int counter, vsize;

        counter = 0;
        vsize = players.size();
        while (counter < vsize) {
            if (players.get(counter).getElementPos() >= player.getElementPos()) {
                if (players.get(counter).getElementPos() == player.getElementPos()) {
                    players.remove(counter);
                    // Stepping back makes the entry that shifted into this index get checked on
                    // the next pass.
                    counter -= 1;
                    vsize = players.size();
                } else {
                    players.get(counter).setElementPos(players.get(counter).getElementPos() - 1);
                }
            }
            counter += 1;
        }

        counter = 0;
        vsize = npcs.size();
        while (counter < vsize) {
            if (npcs.get(counter).getElementPos() >= player.getElementPos()) {
                npcs.get(counter).setElementPos(npcs.get(counter).getElementPos() - 1);
            }
            counter += 1;
        }
    }

    /**
     * Mirrors the player case, and also calls addScore(npc) on every registered player before
     * renumbering.
     */
    public void removeElement(NPC npc) {
        rects.remove(npc.getElementPos());
        crop.remove(npc.getElementPos());

        int counter, vsize;
        counter = 0;
        vsize = players.size();
        while (counter < vsize) {
            players.get(counter).addScore(npc);
            if (players.get(counter).getElementPos() >= npc.getElementPos()) {
                players.get(counter).setElementPos(players.get(counter).getElementPos() - 1);
            }
            counter += 1;
        }

        counter = 0;
        vsize = npcs.size();
        while (counter < vsize) {
            if (npcs.get(counter).getElementPos() >= npc.getElementPos()) {
                if (npcs.get(counter).getElementPos() == npc.getElementPos()) {
                    npcs.remove(counter);
                    counter -= 1;
                    vsize = npcs.size();
                } else {
                    npcs.get(counter).setElementPos(npcs.get(counter).getElementPos() - 1);
                }
            }
            counter += 1;
        }
    }

    public int getNumOfNpcs() {
        return npcs.size();
    }

    /**
     * Replaces the contents of otherV with the registered NPCs in order. Vector.add stores the
     * same NPC references, so the caller works with the live objects.
     */
    public void fillNpcVect(Vector<NPC> otherV) {
        otherV.clear();
        int counter, vsize;
        counter = 0;
        vsize = npcs.size();
        while (counter < vsize) {
            otherV.add(npcs.get(counter));
            counter += 1;
        }
    }
}
