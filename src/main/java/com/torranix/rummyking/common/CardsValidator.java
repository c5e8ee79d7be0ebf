/*
 * Classifies the groups of a rummy hand and scores the cards left over. A hand string holds groups
 * split by colons, and each group holds cards split by commas. A card is a leading suit character
 * plus a rank number; a leading j marks a printed joker, and the rank held in joker acts as wild.
 * evaluateCards tests each group in turn as a pure sequence, a sequence with jokers, a set or
 * invalid, stores it in a Hashtable under a numbered key through fillHashtbale and
 * getNumberLifeSet, then has getScoreFromHash sum the penalty. The flags and wrongSets live on the
 * instance and are only ever changed one way, so they carry over between calls.
 */
package com.torranix.rummyking.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class CardsValidator {

    /**
     * Wild rank: any non-j card whose number equals this counts as a joker in isLife3 and
     * isTriplet and adds nothing to either score sum, though isLife1 takes it as a plain card.
     */
    private int joker= 0;
    /**
     * Penalty from the last evaluateCards; getScore caps it at 80.
     */
    private int score = 0;
    /**
     * Set true once any group passes the pure-sequence test; getNumberLifeSet uses it to keep key
     * life1 for a pure run, and getScoreFromHash uses it to decide whether the hand is complete.
     */
    private boolean isLife1 = false;
    /**
     * True when a pure sequence has six or more cards, which lets getScoreFromHash treat the hand
     * as complete without a second sequence.
     */
    private boolean lifeWith6cards = false;
    /**
     * Indexes, in the colon-split hand, of the groups judged invalid; empty groups still take an
     * index, so in "a::b" the group b has index 2.
     */
    private final ArrayList wrongSets = new ArrayList();
    /**
     * Cleared by isTriplet the first time a group passes as a set.
     */
    boolean isWithOutTriplet = true;


    public CardsValidator(int jok){
        joker=jok;
    }


    /**
     * Stores the status/group vector under set_type followed by the next free number; a set_type
     * other than life, set or invalid stores nothing.
     */
    private void fillHashtbale(Hashtable hashtab, String set_type, Vector hashSet,String flag){
        try{
                switch(set_type)
                {
                  case "life" :
                        hashtab.put("life"+getNumberLifeSet(hashtab,"life",flag),hashSet);
                        break;
                  case "set":
                        hashtab.put("set"+getNumberLifeSet(hashtab, "set",flag), hashSet);
                        break;
                  case "invalid":
                        hashtab.put("invalid" + getNumberLifeSet(hashtab, "invalid",flag), hashSet);
                        break;
                  }

        }catch(Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Keeps each rank seen in a second Vector and stops at the first rank already there.
     */
    private boolean findDuplicatesinLife1(Vector vec){
        boolean isDuplicate = false;
        try{
            Vector v1 = new Vector();
            for(Enumeration enumer = vec.elements(); enumer.hasMoreElements();){
                Integer data = (Integer) enumer.nextElement();
                if(v1.contains(data))
                {
                    isDuplicate = true;
                    break;
                }
                else
                {
                    v1.add(data);
                }
            }

        }catch(Exception e){
            CommonMethods.displayStackTrace(e);
        }
        return isDuplicate;
    }

    /**
     * Picks the number to append to a key prefix. While enumerating, it takes one past the number
     * of a matching key among prefix1 to prefix5 (the last one met, since Hashtable order is
     * unspecified), and the loop at the end then steps past any key already taken.
     */
    private int getNumberLifeSet(Hashtable hashtab,String set,String flag){
        int i=1;
        boolean flagTrue = true;
        try{
            Enumeration enum_ = hashtab.keys();
            i=1;
            while(enum_.hasMoreElements()){
                String data = enum_.nextElement().toString();
                for(int j=1; j<=5;j++){

                    if(data.equals(set+j)) i=j+1;
                }
            }

            // For sequences, life1 is kept for a pure run: until isLife1 is true, a first sequence
            // gets life2. Example: an impure run stored first becomes life2, and a pure run found
            // after it becomes life3. When isLife1 is true and flag is l, a missing life1 is
            // filled first.
            if(set.equals("life"))
            {
                if(!isLife1) {
                    if (i == 1) {
                        i += 1;
                    }
                }
                else if(flag.equals("l") && !hashtab.containsKey("life1"))
                    i=1;
            }

        }catch(Exception e){
              CommonMethods.displayStackTrace(e);
        }

        // Walks upward until the key is free, so an existing entry is never overwritten; with
        // life1 and life2 taken and i at 2, i ends at 3.
        if(hashtab.containsKey(set+i))
            while(flagTrue)
            {
                if(hashtab.containsKey(set+i))
                    i++;
                else
                    flagTrue = false;
            }

        return i;
    }

    /**
     * Computes the penalty. A complete hand scores only its invalid groups through setScore;
     * otherwise every card counts, except those of the group stored as life1.
     */
    private int getScoreFromHash(Hashtable pHashTab, String pAllSet){
        int score = 0;
        int highcard = 10;
        // Complete hand: a pure sequence plus either a life2 entry, which the numbering gives to
        // the second sequence stored, or a pure run of six or more cards.
        if(isLife1 && (pHashTab.containsKey("life2") || lifeWith6cards))
            score = setScore(pHashTab);
        else
        {
            // Works on a clone so that removing life1 leaves the caller's table intact.
            Hashtable temp = (Hashtable) pHashTab.clone();
            String set = "";
            if(temp.containsKey("life1"))
            {
                temp.remove("life1");

                // Rebuilds the hand from the remaining groups as "g1:g2:" with a trailing colon,
                // which StringTokenizer skips.
                for(Enumeration enumer=temp.keys();enumer.hasMoreElements();){
                    Object nextElement = enumer.nextElement();
                    Vector data = (Vector) temp.get(nextElement.toString());
                    set = data.get(1).toString() + ":" + set;
                }
            }
            // If life1 was the only group, set stays empty and the whole hand is scored, life1
            // cards included.
            if(!set.equals(""))
                pAllSet = set;
            StringTokenizer stnew = new StringTokenizer(pAllSet, ":");
            while(stnew.hasMoreTokens()){
                String borkenset = stnew.nextToken();
                StringTokenizer stnew2 = new StringTokenizer(borkenset, ",");
                while(stnew2.hasMoreTokens())
                {
                    String card = stnew2.nextToken();
                    if(card.startsWith("j"))
                        continue;

                    // Cards of the wild rank count zero.
                    if(Integer.parseInt(card.substring(1))==joker)
                        continue;

                    int d = Integer.parseInt(card.substring(1));
                    // An ace (1) and ranks 10 and up count 10, other ranks count their face value;
                    // for "h1,d5,s12", with none of these the wild rank, the sum is 10+5+10 = 25.
                    if(d >= 10 || d==1)
                        score += highcard;
                    else
                        score += d;
                }
            }
        }

        return score;
    }

    /**
     * Retries a run with the ace as 14, above the king. It replaces 1 by 14 in mergeVec itself,
     * sorts descending, and removes jokers from jokvec to fill each gap. It returns false only
     * when jokvec holds too few, and true otherwise, including when there is no ace.
     */
    private boolean isLife2(Vector mergeVec,Vector jokvec){
        boolean jokerFl = true;
        if(mergeVec.contains(1))
        {
            mergeVec.remove(new Integer(1));
            mergeVec.add(14);
            Collections.sort(mergeVec);
            Collections.reverse(mergeVec);

            int count=0,prev=0;
            for(Iterator iter = mergeVec.iterator();iter.hasNext();count+=1) {
                int next = (int) iter.next();
                if(count == 0)  prev = next;
                else{
                    if(prev - next != 1)
                    {
                        int flag=0;
                        boolean flagBool = true;
                        while(flagBool) {
                            if (prev != next) {
                                prev -= 1;
                                flag += 1;
                            } else flagBool = false;
                        }

                        // A gap of flag steps needs flag-1 jokers; prev 9 and next 6 give flag 3,
                        // filled by two jokers standing for 8 and 7.
                        if(jokvec.size() < (flag-1))
                            return false;
                        for(int p=0;p<=(flag-2);p++)
                            jokvec.removeElementAt(jokvec.size()-1);
                    }
                    else prev = next;
                }
            }
        }
        return jokerFl;
    }

    /**
     * Sums only groups whose key starts with invalid, using the same card values as
     * getScoreFromHash: j cards and the wild rank score 0, and an ace or a rank of 10 and up
     * scores 10.
     */
    private int setScore(Hashtable hash){
        int score = 0;
        int min_high_card=10;
        for(Enumeration numer=hash.keys();numer.hasMoreElements();){
            String current_key = numer.nextElement().toString();
            if(current_key.startsWith("invalid")){
                Vector<String> currentvec = (Vector<String>) hash.get(current_key);
                    StringTokenizer st = new StringTokenizer(currentvec.get(1).toString(),",");
                    while(st.hasMoreTokens()){
                        String card = st.nextToken();
                        if(card.startsWith("j"))
                            continue;
                        if(Integer.parseInt(card.substring(1))==joker)
                            continue;
                        int d = Integer.parseInt(card.substring(1));
                        if (d >= min_high_card || d==1)
                            score += min_high_card;
                        else
                            score += d;
                    }
            }
        }
        return score;
    }

    /**
     * Tests each group in the order pure sequence, sequence with jokers, set; the first test that
     * passes decides, and a group that passes none is stored as invalid with its index recorded.
     * Each stored value is a Vector of the status ("ok" or "No") followed by the group string. The
     * score is computed only after all groups are stored.
     */
    public Hashtable evaluateCards(String pWholeSet, String game_type){

        Hashtable hash_sets = new Hashtable();
        String sets[] = pWholeSet.split(":");

        for(int i=0;i<sets.length;i++)
        {
            String perticular_set = sets[i];
            // Empty groups, such as those from a leading or doubled colon, are skipped but still
            // use up an index.
            if(perticular_set.equals(""))
                continue;

            if(isLife1(perticular_set))
            {
                // Set before fillHashtbale so that getNumberLifeSet can give this group the key
                // life1.
                isLife1 = true;
                Vector<String> s3 = new Vector();
                s3.add(0, "ok");
                s3.add(1, perticular_set);
                String cards[] = perticular_set.split(",");
                // Counts cards by commas; six or more in one pure run.
                if(cards.length>=6)
                    lifeWith6cards =true;

                fillHashtbale(hash_sets, "life", s3, "1");
            }
            else if(isLife3(perticular_set))
            {
                Vector<String> s3 = new Vector();
                s3.add(0, "ok");
                s3.add(1,perticular_set);
                fillHashtbale(hash_sets, "life", s3, "11");
            }
            else if(isTriplet(perticular_set)){
                Vector<String> s2 = new Vector();
                s2.add(0, "ok");
                s2.add(1, perticular_set);
                fillHashtbale(hash_sets, "set", s2, "s");
            }
            else{
                Vector s1 = new Vector();
                s1.add(0,"No");
                s1.add(1,perticular_set);
                fillHashtbale(hash_sets, "invalid", s1, "i");
                // i counts positions in the split array, so the recorded indexes follow the
                // caller's group order.
                wrongSets.add(i);
            }

        }

        this.score = getScoreFromHash(hash_sets, pWholeSet);
        return hash_sets;
    }

    /**
     * Writes the cap back into the field, so the stored score stays at most 80 after this call.
     */
    public int getScore() {
        if (score > 80) {
            score = 80;
        }
        return score;
    }
    
    /**
     * Returns the field itself, which keeps growing across evaluateCards calls on the same
     * instance.
     */
    public ArrayList getWrongSets(){
            return wrongSets;
    }

    /**
     * Pure-sequence test: at least three cards, all sharing the first card's leading character, no
     * j cards, no repeated rank, and consecutive ranks. An ace is accepted low after a 2 or high
     * after a king.
     */
    public boolean isLife1(String pLifeSet){
        Vector<Integer> vec = new Vector();
        boolean isLife = false;
        String[] cards = pLifeSet.split(",");
        if(cards.length >= 3) {
            isLife=true;
            Character ch = cards[0].charAt(0);
            for(int i = 0; i <= cards.length - 1; i++) {
                if (cards[i].startsWith("j")) {
                    isLife = false;
                    break;
                } else if (cards[i].charAt(0) == ch) {
                    vec.add(new Integer(cards[i].substring(1, cards[i].length())));
                } else {
                    isLife = false;
                    break;
                }
            }

            // A repeated rank rules out a run even when the suits match.
            if(isLife && findDuplicatesinLife1(vec))
                isLife = false;

            if(isLife)
            {
                // Descending order puts an ace (1) last, so only the final comparison can see it.
                Collections.sort(vec);
                Collections.reverse(vec);

                int count=0,prev=0;
                for(Iterator iter = vec.iterator();iter.hasNext();count+=1) {
                    int next = (int) iter.next();
                    if(count == 0) prev = next;
                    else{
                        if(next == 1)
                        {
                            // A diff of 1 means the ace follows a 2. A diff of 14 minus the run
                            // length means the other cards end at 15 minus the length and so top
                            // out at king; 13,12,1 gives a diff of 11 = 14-3.
                            int diff = prev-next;

                            if(diff==1)
                            {
                                prev = next;
                            }
                            else if(diff==14-vec.size()) isLife = true;
                            else
                            {
                                isLife = false;
                                break;
                            }
                        }
                        else if(prev - next != 1)
                        {
                            isLife = false;
                            break;
                        }
                        else prev = next;
                    }
                }
            }
        }
        return isLife;
    }

    /**
     * Sequence test that allows jokers. Printed j cards and wild-rank cards are set aside as
     * jokers, and the rest must share one leading character. Their ranks, sorted descending, are
     * walked in pairs: a repeat fails, a gap of n steps uses n-1 jokers, and spare jokers are
     * allowed. If an ace cannot be placed low, isLife2 retries it high. A group made only of
     * jokers passes when it has three or more cards.
     */
    public boolean isLife3(String pLifeSet3){
        int count = 0, ch_and_if=0;
        Vector<String> vec = new Vector();
        Vector<String> jokervec = new Vector();
        Character ch;
        final StringTokenizer st = new StringTokenizer(pLifeSet3, ",");
        boolean isLife = false;
        while (st.hasMoreTokens()) {
            String c = st.nextElement().toString();
            if(c.startsWith("j")) jokervec.add(c);
            else
            {
                int j = Integer.parseInt(c.substring(1, c.length()));
                // jokervec holds the rank as text for wild cards and the card string for j cards;
                // only its size matters below.
                if (j == joker) jokervec.add(j + "");
                else vec.add(c);
            }
            count +=1;
        }
        if(count >=3)
        {
                isLife = true;
                if(vec.size()>=1)
                {

                    ch = vec.get(0).toString().charAt(0);
                    Vector<Integer> vec2 = new Vector();
                    for (Iterator<String> iterator = vec.iterator(); iterator.hasNext();) {
                        String card_perticular = iterator.next();
                        int cmp = card_perticular.charAt(0);
                        if (cmp == ch) {
                            vec2.add(Integer.valueOf(Integer.parseInt(card_perticular.substring(1, card_perticular.length()))));
                        } else {
                            isLife = false;
                            break;
                        }
                    }

                    if(isLife)
                    {
                        Collections.sort(vec2);

                        // Snapshot of the jokers before any are used, handed to isLife2 so that
                        // the ace-high retry starts with the full count.
                        Vector<String> jokervec_copy = (Vector) jokervec.clone();
                        Collections.reverse(vec2);
                        if(vec2.size()>=1)
                        {
                            count = 0;
                            ch_and_if = 0;
                            for(Iterator iter = vec2.iterator();iter.hasNext(); ch_and_if+=1) {
                                int next = (int) iter.next();
                                if(ch_and_if == 0) count = next;
                                else{
                                    if(next == 1)
                                    {
                                        int diff = count-next;
                                        // A repeated rank cannot sit in a run.
                                        if(diff==0)
                                        {
                                            isLife = false;
                                            break;
                                        }
                                        if (diff == 1) {
                                            count = next;
                                        } else {
                                            int flag=0; boolean flagBool = true;
                                            // Counts down to next; flag ends as the gap size, so 5
                                            // down to 1 gives 4, needing 3 jokers for 4, 3 and 2.
                                            while(flagBool) { if (count != next) { count -= 1; flag += 1; } else flagBool = false; }

                                            // Too few jokers to reach a low ace; a king and an ace
                                            // with one joker leave a gap of 12, so the ace is
                                            // retried as 14, where 14,13 needs no joker.
                                            if(jokervec.size() < (flag-1)) {

                                                if(!(isLife2(vec2,jokervec_copy))) {
                                                    isLife = false;
                                                    break;
                                                }
                                            }
                                            else {for(int p=0;p<=(flag-2);p++) jokervec.removeElementAt(jokervec.size()-1); }
                                        }
                                    }else
                                    {
                                        int diff = count - next;
                                        if (diff == 0) {
                                            isLife = false;
                                            break;
                                        }

                                        if (diff == 1) {
                                            count = next;
                                        } else {
                                            int flag=0; boolean flagBool = true;
                                            while(flagBool) { if (count != next) { count -= 1; flag += 1; } else flagBool = false; }
                                            // A gap between non-ace cards that the jokers cannot
                                            // fill ends the test.
                                            if(jokervec.size() < (flag-1)) {
                                                isLife = false;
                                                break;
                                            }
                                            else {for(int p=0;p<=(flag-2);p++) jokervec.removeElementAt(jokervec.size()-1); }
                                        }
                                    }
                                }
                            }
                        }
                        else{ if(jokervec.size()<2) isLife = false; }
                    }
                }
                else
                {
                    // All cards wild: three or more make a valid run.
                    if(jokervec.size()<3)
                        isLife = false;
                }
        }
        return isLife;
    }

    /**
     * Set test: three or four cards of one rank with no repeated card string, where j cards and
     * wild-rank cards count as jokers for any suit. Because the ranks must match, rejecting
     * identical strings leaves each real card with its own suit.
     */
    public boolean isTriplet(String pSet){
        Vector vec = new Vector();// without joker
        Vector jokervec = new Vector();
        Vector permanent_vec = new Vector();
        final StringTokenizer st = new StringTokenizer(pSet, ",");
        Character ch;
        int ch_and_if = 0;
        boolean isLife = true;
        while (st.hasMoreTokens()) {
            final String c = st.nextToken();
            if(c.startsWith("j")) jokervec.add(c);
            else
            {
                final int j = Integer.parseInt(c.substring(1, c.length()));
                if (j == joker) jokervec.add(j + "");
                else{
                    // An identical card string seen twice ends the test at once.
                    if(permanent_vec.contains(c)) {
                        isLife = false;
                        break;
                    }else {
                        vec.add(c);
                        permanent_vec.add(c);
                    }
                }
            }
        }
        if(isLife)
        {
            ch_and_if =jokervec.size() + vec.size();
            // The size counts jokers, so two real cards and two jokers make four.
            if(ch_and_if >= 3 && ch_and_if <= 4) isLife = true;
            else   isLife = false;
            if(isLife)
            {

                    int count=jokervec.size();
                    // One "ok" placeholder per joker is appended after the real cards;
                    // placeholders skip the suit and rank checks.
                    for(int i = 0; i<=count-1;i++){
                        vec.add("ok");
                    }
                    ch = null;
                    ch_and_if = 0;
                    int cmp = 0, last_int = 0;
                    for(Iterator<String> iterator = vec.iterator(); iterator.hasNext();) {
                        String card_perticular = iterator.next().toString();
                        if(!(card_perticular.equals("ok")))
                            cmp = Integer.parseInt(card_perticular.substring(1));
                        else
                            cmp = last_int;
                        if (ch_and_if == 0) {
                            last_int = cmp;
                            ch = Character.valueOf(card_perticular.charAt(0));
                        }
                        else{
                            if(!(card_perticular.equals("ok"))) {
                                // Each real card must have the previous real card's rank and a
                                // different leading character.
                                if ((card_perticular.charAt(0) == ch) || cmp != last_int) {
                                    isLife = false;
                                    break;
                                }
                                last_int = cmp;
                                ch = Character.valueOf(card_perticular.charAt(0));
                            }
                            else isLife = true;
                        }

                        ch_and_if++;
                    }
            }
        }
        if(isLife)
            isWithOutTriplet = false;
        return isLife;
    }
}
