package com.torviria.widget.vlinearmenu;

/**
 * Dimension resource ids, read through VResUtils.getDimensionPixelSize.
 */
public final class VLinearMenuDimens {
   
    public static int dimen_9b4=2131167668;
    
    public static int dimen_812=2131167250;
    
    public static int dimen_813=2131167251;
    
    public static int dimen_8b8=2131167416;
    
    public static int dimen_9af=2131167663;
    
    public static int dimen_9b1=2131167665;
    
    public static int dimen_9b0=2131167664;
    
    public static int dimen_9b2=2131167666;
    
    public static int dimen_9b3=2131167667;
    
    public static int dimen_9b5=2131167669;
    
    public static int dimen_9b6=2131167670;
    
    public static int dimen_9b7=2131167671;
    
    public static int dimen_9b9=2131167673;
    
    public static int dimen_9b8=2131167672;
    
    public static int dimen_9ba=2131167674;
    
    public static int dimen_9bb=2131167675;
    
    public static int dimen_9c0=2131167680;
    
    public static int dimen_9be=2131167678;
    
    public static int dimen_9c1=2131167681;
    
    public static int dimen_9c7=2131167687;
    
    public static int dimen_9c3=2131167683;
    
    public static int dimen_9c2=2131167682;
    
    public static int dimen_9c4=2131167684;
    
    public static int dimen_9c5=2131167685;
    
    public static int dimen_9cc=2131167692;
    
    public static int dimen_9c8=2131167688;
    
    public static int dimen_9cd=2131167693;
    
    public static int dimen_9cf=2131167695;
    
    public static int dimen_9ce=2131167694;
    
    public static int dimen_9d0=2131167696;
    
    public static int dimen_9d1=2131167697;
    
    public static int dimen_9e0=2131167712;
    
    public static int dimen_9d8=2131167704;
    
    public static int dimen_9d3=2131167699;
    
    public static int dimen_9d4=2131167700;
    
    public static int dimen_9d7=2131167703;
    
    public static int dimen_9d9=2131167705;
    
    public static int dimen_9da=2131167706;
    
    public static int dimen_9dc=2131167708;
    
    public static int dimen_9db=2131167707;
    
    public static int dimen_9dd=2131167709;
    
    public static int dimen_9de=2131167710;
    
    public static int dimen_9e5=2131167717;
    
    public static int dimen_9e2=2131167714;
    
    public static int dimen_9e1=2131167713;
    
    public static int dimen_9e4=2131167716;
    
    public static int dimen_9e6=2131167718;
    
    public static int dimen_9e9=2131167721;
    
    public static int dimen_9ea=2131167722;
    
    public static int dimen_9ed=2131167725;
    
    public static int dimen_9ee=2131167726;
    
    public static int dimen_9ef=2131167727;
    
    public static int dimen_9f0=2131167728;
    
    public static int dimen_9f1=2131167729;
    
    public static int dimen_9f2=2131167730;
    
    public static int dimen_9f3=2131167731;
    
    public static int dimen_9f4=2131167732;
    
    public static int dimen_9f6=2131167734;
    
    public static int dimen_9f5=2131167733;
    
    public static int dimen_9f7=2131167735;
    
    public static int dimen_9e8=2131167720;
}
