/*
 * Arranges BankCardView children either as an overlapping list, with each card placed cardStep
 * pixels below the one before it, or as a single-card view, where one card is expanded to fill the
 * available height and the rest sit near the bottom edge. onMeasure picks the spacing and sizes
 * and derives pageState from openIndex. onLayout places the cards for that state and gives each
 * one a CardTouchListener. A vertical drag past the touch slop is taken over by
 * onInterceptTouchEvent and handled in onTouchEvent, which fans the list out and animates it back
 * on release. A tap reaches handleCardClick, which opens a card through openCardAt or returns to
 * the list through restoreList; while one of those animations runs, layoutState is 1 and further
 * taps are ignored. Most methods first pass their arguments to PatchProxy with
 * changeQuickRedirect, and when the result is marked supported they return that result instead of
 * running their own body.
 */
package com.vivo.wallet.bankcard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.vivo.ic.VLog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.LinkedList;

import app.bankcard.resources.ResIdBlockB;

import app.pay.redirect.OffsetPoint;

public class BankCardLayout extends FrameLayout {
    /**
     * Hook object given to every PatchProxy call in this class. Each anonymous class below
     * declares its own static field of the same name, which shadows this one inside that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private float screenHeight;
    /**
     * cardStep is the distance between the tops of neighbouring list cards. cardHeight is the
     * collapsed height. expandedCardHeight is availableHeight minus cardMargin. listTop is the
     * first card's top and is reset to 0 in onLayout. Cards that are not open are parked with
     * their tops at availableHeight minus cardMargin.
     */
    private int cardStep, cardHeight, expandedCardHeight, listTop, cardMargin;
    /**
     * "CLICK" after a down event and "TOUCH" once a drag passes the slop or after a list layout;
     * empty until the first of these.
     */
    public String touchState = "";
    private int topOffset;
    /**
     * touchDownY is the raw Y of the down event recorded in onInterceptTouchEvent and is the base
     * for every drag distance.
     */
    private float lastTouchY, touchDownY;
    /**
     * Cached in onMeasure. onLayout and the animation loops use this cached value rather than
     * getChildCount, so they rely on a measure pass having run since children changed.
     */
    private int childCount;
    /**
     * "LISTCARD" for the stacked list and "SIGNALCARD" when one card is open. onMeasure recomputes
     * it from openIndex on every pass.
     */
    public String pageState = "LISTCARD";
    /**
     * 0 before any animation, 1 from the start of an open or close animation, and 2 after its last
     * card finishes. handleCardClick ignores taps while it is 1.
     */
    private int layoutState;
    /**
     * Each move event adds a point, and once the list holds two points the older one is polled.
     * The current move is therefore always compared with the previous one.
     */
    private LinkedList<OffsetPoint> touchHistory = new LinkedList<>();
    /**
     * Index of the expanded card, or -1 when none is open. onMeasure forces it to 0 when there is
     * exactly one child.
     */
    private int openIndex = -1;
    private float scrollOffset;
    /**
     * Buffer reused for getLocationOnScreen so that measuring does not allocate an array.
     */
    private int[] screenLocation = new int[2];
    /**
     * Left edge used for every card in onLayout. This class never assigns it, so it keeps its
     * default of 0.
     */
    private int cardLeft;
    /**
     * The field initializer runs after the superclass constructor, so getContext is already
     * available here.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Screen height minus the space above this view, computed in onMeasure.
     */
    private float availableHeight;

    public BankCardLayout(Context context) {
        super(context);
    }

    public BankCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * pageState already starts as "LISTCARD" from its field initializer; this constructor sets the
     * same value again.
     */
    public BankCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetPageState();
    }

    /**
     * onMeasure overwrites pageState from openIndex on every pass, so a value set here lasts only
     * until the next measure.
     */
    public void setPageState(String str) {
        pageState = str;
    }

    private void resetPageState() {
        pageState = "LISTCARD";
    }

    public String getPageState() {
        return pageState;
    }


    @Override
    public void removeViewAt(int index) {
        if (PatchProxy
                .proxy(new Object[]{index}, this, changeQuickRedirect, false, 929,
                        new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.removeViewAt(index);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy
                .proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this,
                        changeQuickRedirect, false, 931, new Class[]{int.class, int.class},
                        Void.TYPE).isSupported) {
            return;
        }
        // super.onMeasure runs first so that the children's measured widths are available when new
        // layout params are built below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        childCount = getChildCount();
        cardStep = getSpacingForCount(childCount);
        cardMargin = getResources().getDimensionPixelSize(ResIdBlockB.resIdB07);
        cardHeight = getResources().getDimensionPixelSize(ResIdBlockB.resIdB02);
        // Full height of the default display in pixels.
        screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
        // The on-screen Y minus getTop gives the space above this view's parent. For example, a
        // screen Y of 96 with getTop 0, a screen height of 2400 and a cardMargin of 200 gives
        // availableHeight 2304 and expandedCardHeight 2104.
        screenLocation[0] = 0;
        screenLocation[1] = 0;
        getLocationOnScreen(screenLocation);
        int statusBarHeight = screenLocation[1] - getTop();
        availableHeight = screenHeight - statusBarHeight;
        expandedCardHeight = (int) availableHeight - cardMargin;

        // A single card is always shown open, so it never appears in the list layout.
        if (childCount == 1) {
            openIndex = 0;
        }

        if (openIndex != -1) {
            pageState = "SIGNALCARD";
        } else {
            pageState = "LISTCARD";
        }


        // In the list, every card gets the collapsed height and hides both its extra info and its
        // add-card section.
        if ("LISTCARD".equals(pageState)) {
            for (int i = 0; i < childCount; i++) {
                BankCardView cardView = (BankCardView) getChildAt(i);
                cardView.setLayoutParams(
                        new FrameLayout.LayoutParams(cardView.getMeasuredWidth(), cardHeight));
                cardView.hideMoreInfo();
                cardView.hideAddCard();
            }
        }

        // A lone open card keeps its measured height and shows the add-card section. With several
        // cards, the open one is stretched to expandedCardHeight, and the others stay collapsed
        // but still show their extra info.
        if ("SIGNALCARD".equals(pageState)) {
            for (int j = 0; j < childCount; j++) {
                BankCardView cardView = (BankCardView) getChildAt(j);
                if (j == openIndex) {
                    if (childCount == 1) {
                        cardView.setLayoutParams(new FrameLayout.LayoutParams(cardView.getMeasuredWidth(), cardView.getMeasuredHeight()));
                        cardView.showMoreInfo();
                        cardView.showAddCard();
                    } else {
                        cardView.setLayoutParams(
                                new FrameLayout.LayoutParams(cardView.getMeasuredWidth(),
                                        expandedCardHeight));
                        cardView.showMoreInfo();
                        cardView.hideAddCard();
                    }
                } else {
                    cardView.setLayoutParams(
                            new FrameLayout.LayoutParams(cardView.getMeasuredWidth(), cardHeight));
                    cardView.showMoreInfo();
                    cardView.hideAddCard();
                }
            }
        }

    }

    /**
     * Picks the list spacing from a resource chosen by card count: 0 to 3 cards, 4 to 6, 7 to 10,
     * and more than 10. For example, 5 cards read resIdB06.
     */
    private int getSpacingForCount(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, this,
                changeQuickRedirect, false, 930, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (count <= 3) {
            return getResources().getDimensionPixelSize(ResIdBlockB.resIdB03);
        } else if (count <= 6) {
            return getResources().getDimensionPixelSize(ResIdBlockB.resIdB06);
        } else if (count <= 10) {
            return getResources().getDimensionPixelSize(ResIdBlockB.resIdB05);
        } else {
            return getResources().getDimensionPixelSize(ResIdBlockB.resIdB04);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy
                .proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 933,
                        new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    /**
     *  Item布局事件
     */
    public void setOpenCloseCardChildLayoutClick(OpenCloseListener openCloseListener){
    }

    /**
     *  Item布局事件监听
     */
    public interface OpenCloseListener{
    }

    /**
     * Takes effect at the next measure. An index that matches no child still switches to
     * "SIGNALCARD", but no card is then sized as open.
     */
    public void setOpenIndex(int index) {
        openIndex = index;
    }

    /**
     * A down event is recorded but not intercepted, so the card's listener sees it. An up event is
     * not intercepted either, so a tap still reaches the card. A move event further than touchSlop
     * from the down point sets "TOUCH" and falls through to return true, which takes the rest of
     * the gesture away from the card. For example, with a slop of 24, a 30 px drag is intercepted.
     * Any other action also returns true.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 934,
                        new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchState = "CLICK";
                touchDownY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_MOVE:
                final float yDiff = ev.getRawY() - touchDownY;
                if (Math.abs(yDiff) <= touchSlop) {
                    return false;
                }
                touchState = "TOUCH";
            default:
                break;
        }
        return true;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l),
                        new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect,
                false, 932, new Class[]{boolean.class, int.class, int.class, int.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Listeners are rebuilt on every layout so that each one's index matches the child's
        // current position after views are added or removed.
        for (int i = 0; i < childCount; i++) {
            BankCardView cardView = (BankCardView) getChildAt(i);
            cardView.setOnTouchListener(new CardTouchListener(i));
        }

        if (childCount > 0) {
            listTop = 0;
            topOffset = 0;
        }

        // Card i gets top topOffset + cardStep × i; with cardStep 150, card 2 starts at 300. The
        // card height comes from the layout params set in onMeasure.
        if ("LISTCARD".equals(pageState)) {
            for (int i = 0; i < childCount; i++) {
                BankCardView cardView = (BankCardView) getChildAt(i);
                final int width = cardView.getMeasuredWidth();
                final int height = cardView.getMeasuredHeight();
                cardView.layout(cardLeft, topOffset + cardStep * i,
                        cardLeft + width, topOffset + cardStep * i + height);
            }
            // onTouchEvent only moves or animates list cards while touchState is "TOUCH".
            touchState = "TOUCH";
        }

        // The open card sits at the top, and every other card has its top at availableHeight minus
        // cardMargin. If openIndex is -1 in this state, all cards are placed at topOffset.
        if ("SIGNALCARD".equals(pageState)) {
            for (int i = 0; i < childCount; i++) {
                BankCardView cardView = (BankCardView) getChildAt(i);
                final int width = cardView.getMeasuredWidth();
                final int height = cardView.getMeasuredHeight();
                if (openIndex != -1) {
                    if (i == openIndex) {
                        cardView.layout(cardLeft, topOffset,
                                cardLeft + width, topOffset + height);
                    } else {
                        cardView.layout(cardLeft, (int) availableHeight - cardMargin,
                                cardLeft + width, (int) availableHeight - cardMargin + height);
                    }
                } else {
                    cardView.layout(cardLeft, topOffset,
                            cardLeft + width, topOffset + height);
                }
            }
        }
    }

    /**
     * Reached for events after onInterceptTouchEvent has taken the gesture. It returns true in all
     * cases except an up event while touchState is "CLICK".
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 935,
                        new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // On release after a drag in the list, the cards are animated back to their
                // resting positions.
                if ("TOUCH".equals(touchState)) {
                    if ("LISTCARD".equals(pageState)) {
                        animateToListLayout();
                    }
                } else if ("CLICK".equals(touchState)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                OffsetPoint p = new OffsetPoint();
                p.offsetX = ev.getRawX();
                p.offsetY = ev.getRawY();
                touchHistory.add(p);
                // If the finger moved no more than touchSlop since the previous move event, the
                // event is consumed and the cards stay where they are. For example, with a slop of
                // 24, moving from 500 to 510 is ignored.
                if (touchHistory.size() == 2) {
                    OffsetPoint preP = touchHistory.poll();
                    float ydiff = ev.getRawY() - preP.offsetY;
                    if (Math.abs(ydiff) <= touchSlop) {
                        VLog.d("BankCardLayout", "onTouchEvent-P:滑着不动 " + ev.getRawY());
                        return true;
                    }
                    VLog.d("BankCardLayout", "onTouchEvent-P:滑着动" + ev.getRawY());
                }
                lastTouchY = ev.getRawY();
                // The offset is measured from the down point, not from the previous event, so
                // moveAllCards always works from the same base.
                scrollOffset = lastTouchY - touchDownY;
                VLog.d("BankCardLayout", "scroll: " + scrollOffset);
                // A drag of more than 1000 px in either direction sets scrollOffset to 1000 and
                // consumes the event without moving the cards.
                if (Math.abs(scrollOffset) > 1000) {
                    scrollOffset = 1000;
                    return true;
                }
                if ("TOUCH".equals(touchState)) {
                    if ("LISTCARD".equals(pageState)) {
                        moveAllCards(scrollOffset);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Runs on a card's up event. Taps during an animation (layoutState 1) are ignored.
     */
    private void handleCardClick(BankCardView view, int index, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(index), event}, this,
                changeQuickRedirect, false, 936,
                new Class[]{BankCardView.class, int.class, MotionEvent.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (layoutState == 1) {
            return;
        }
        if ("LISTCARD".equals(pageState)) {
            VLog.d("BankCardLayout", "展开详情");
            // With only one child there is no list to open from, so a tap in the list does
            // nothing.
            if (getChildCount() > 1) {
                openCardAt(index);
            }
        } else if ("SIGNALCARD".equals(pageState)) {
            // In the single-card view, only taps on the card's loan item count. A tap on the
            // add-card area inside it calls refreshLayout, and any other tap there returns to the
            // list when there is more than one card.
            float x = event.getRawX();
            float y = event.getRawY();
            if (view.isTouchOnLoanItem(x, y)) {
                if (view.isTouchOnAddCard(x, y)) {
                    view.refreshLayout();
                } else {
                    VLog.d("BankCardLayout", "关闭详情");
                    if (getChildCount() > 1) {
                        restoreList();
                    }
                }
            }
        }
    }

    /**
     * Calls layout on each card directly with the collapsed height. These positions last until the
     * next onLayout places the cards again.
     */
    private void moveAllCards(float scrollY) {
        if (PatchProxy.proxy(new Object[]{new Float(scrollY)}, this, changeQuickRedirect, false, 937,
                new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View cardView = getChildAt(i);
            // Each card moves by 1.5% of the drag per unit of index, so card 0 never moves and
            // lower cards move more. For example, a 200 px drag moves card 3 by 0.015 × 200 × 3 =
            // 9 px. The offset is added to the card's resting list position on every move event,
            // so each move is set from a fixed base rather than adding up.
            int top = (int) (listTop + cardStep * i + 0.015f * scrollY * i);
            cardView.layout(cardView.getLeft(), top,
                    cardView.getLeft() + cardView.getMeasuredWidth(),
                    top + cardHeight);
        }
    }

    /**
     * Starts one 400 ms animator per card, running from its current top to listTop + cardStep × i.
     * For example, card 2 at 900 with cardStep 150 goes to 300.
     */
    private void animateToListLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 938,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            final BankCardView card = (BankCardView) getChildAt(i);
            ValueAnimator moveToTop =
                    ValueAnimator.ofFloat(card.getTop(), listTop + cardStep * i);
            moveToTop.setInterpolator(new AccelerateDecelerateInterpolator());
            moveToTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (PatchProxy
                            .proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false,
                                    946, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    final float topValue = (Float) valueAnimator.getAnimatedValue();
                    moveCardTo(topValue, card);
                }
            });
            // Card 0's animation start hides that card's extra info and sets layoutState to 1.
            if (i == 0) {
                moveToTop.addListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy
                                .proxy(new Object[]{animation}, this, changeQuickRedirect, false,
                                        947, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationStart(animation);
                        card.hideMoreInfo();
                        layoutState = 1;
                    }
                });
            }
            // All animators share the same duration, so the last card's end marks the end of the
            // whole move. It then clears openIndex, returns to "LISTCARD" and sets layoutState to
            // 2.
            if (i == childCount - 1) {
                moveToTop.addListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy
                                .proxy(new Object[]{animation}, this, changeQuickRedirect, false,
                                        948, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                        openIndex = -1;
                        pageState = "LISTCARD";
                        layoutState = 2;
                    }
                });
            }
            moveToTop.setDuration(400);
            moveToTop.start();
        }
    }

    /**
     * Public way back to the list; it runs the same animation used after a drag.
     */
    public void restoreList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 940, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        animateToListLayout();
    }

    /**
     * The chosen card animates to listTop, and every other card animates to availableHeight minus
     * cardMargin, each over 400 ms. index must name an existing child, because the end listener
     * reads getChildAt(index).
     */
    public void openCardAt(int index) {
        if (PatchProxy
                .proxy(new Object[]{index}, this, changeQuickRedirect, false, 941, new Class[]{int.class},
                        Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            BankCardView card = (BankCardView) getChildAt(i);
            if (i == index) {
                ValueAnimator zoomDown =
                        ValueAnimator.ofFloat(card.getTop(), listTop);
                zoomDown.setInterpolator(new AccelerateDecelerateInterpolator());
                // The start listener goes on child 0 whichever branch it takes, so layoutState
                // becomes 1 once the first card starts moving.
                if (i == 0) {
                    zoomDown.addListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (PatchProxy
                                    .proxy(new Object[]{animation}, this, changeQuickRedirect, false,
                                            949, new Class[]{Animator.class}, Void.TYPE)
                                    .isSupported) {
                                return;
                            }
                            super.onAnimationStart(animation);
                            layoutState = 1;
                        }
                    });
                }
                // The end listener goes on the last child, which may be the chosen card itself.
                // Only when it fires are the state, openIndex and the expanded height committed.
                if (i == childCount - 1) {
                    zoomDown.addListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy
                                    .proxy(new Object[]{animation}, this, changeQuickRedirect, false,
                                            950, new Class[]{Animator.class}, Void.TYPE)
                                    .isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                            pageState = "SIGNALCARD";
                            openIndex = index;
                            layoutState = 2;
                            BankCardView cardView = (BankCardView) getChildAt(index);
                            cardView.setLayoutParams(new FrameLayout.LayoutParams(
                                    cardView.getMeasuredWidth(), expandedCardHeight));
                            cardView.showMoreInfo();
                        }
                    });
                }
                zoomDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (PatchProxy
                                .proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false,
                                        951, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        final float topValue = (Float) valueAnimator.getAnimatedValue();
                        moveCardTo(topValue, card);
                    }
                });
                zoomDown.setDuration(400);
                zoomDown.start();
            } else {
                ValueAnimator moveDown =
                        ValueAnimator.ofFloat(card.getTop(), availableHeight - cardMargin);
                moveDown.setInterpolator(new AccelerateDecelerateInterpolator());
                if (i == 0) {
                    moveDown.addListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (PatchProxy
                                    .proxy(new Object[]{animation}, this, changeQuickRedirect, false,
                                            952, new Class[]{Animator.class}, Void.TYPE)
                                    .isSupported) {
                                return;
                            }
                            super.onAnimationStart(animation);
                            layoutState = 1;
                        }
                    });
                }
                if (i == childCount - 1) {
                    moveDown.addListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy
                                    .proxy(new Object[]{animation}, this, changeQuickRedirect, false,
                                            953, new Class[]{Animator.class}, Void.TYPE)
                                    .isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                            pageState = "SIGNALCARD";
                            openIndex = index;
                            layoutState = 2;
                            BankCardView cardView = (BankCardView) getChildAt(index);
                            cardView.setLayoutParams(new FrameLayout.LayoutParams(
                                    cardView.getMeasuredWidth(), expandedCardHeight));
                            cardView.showMoreInfo();
                        }
                    });
                }
                moveDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (PatchProxy
                                .proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false,
                                        954, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        final float topValue = (Float) valueAnimator.getAnimatedValue();
                        moveCardTo(topValue, card);
                    }
                });
                moveDown.setDuration(400);
                moveDown.start();
            }
        }
    }

    /**
     * Truncates the animated value to whole pixels and always uses cardHeight. A card therefore
     * keeps its collapsed height while it moves, whatever its layout params say.
     */
    private void moveCardTo(float topValue, View card) {
        if (PatchProxy
                .proxy(new Object[]{new Float(topValue), card}, this, changeQuickRedirect, false,
                        942, new Class[]{float.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        card.layout(card.getLeft(), (int) topValue, card.getLeft() + card.getMeasuredWidth(),
                (int) topValue + cardHeight);
    }

    /**
     * Uses the FrameLayout defaults unless the redirect supplies params.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 943, new Class[0],
                        LayoutParams.class);
        if (result.isSupported) {
            return (LayoutParams) result.result;
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 944,
                        new Class[]{AttributeSet.class}, LayoutParams.class);
        if (result.isSupported) {
            return (LayoutParams) result.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 945, new Class[0],
                        ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    /**
     * Created in onLayout for each card with that card's position. It returns true for every event
     * so the card keeps receiving the gesture. If the parent intercepts a drag, the card gets no
     * up event, so a drag never counts as a tap.
     */
    public class CardTouchListener implements OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        int index;

        public CardTouchListener(int i) {
            index = i;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            PatchProxyResult result = PatchProxy
                    .proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 955,
                            new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            BankCardView cardView = (BankCardView) view;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Marks the gesture as a tap until onInterceptTouchEvent sees a move past the
                    // slop.
                    touchState = "CLICK";
                    break;

                case MotionEvent.ACTION_UP:
                    handleCardClick(cardView, index, motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
