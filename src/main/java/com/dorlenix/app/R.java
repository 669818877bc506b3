package com.dorlenix.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int huise = 2131034208;
        public static int purple_200 = 2131034845;
        public static int purple_500 = 2131034846;
        public static int purple_700 = 2131034847;
        public static int teal_200 = 2131034866;
        public static int teal_700 = 2131034867;
        public static int white = 2131034871;
        public static int zhuse = 2131034872;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165327;
        public static int ic_launcher_foreground = 2131165328;

        private drawable() {
        }
    }

    public static final class id {
        public static int bj = 2131230810;
        public static int bnav = 2131230812;
        public static int card = 2131230818;
        public static int chapterlayout = 2131230826;
        public static int chapterlists = 2131230827;
        public static int clear = 2131230832;
        public static int click = 2131230834;
        public static int close = 2131230838;
        public static int comic = 2131230840;
        public static int comicbt = 2131230841;
        public static int comiclist = 2131230842;
        public static int control = 2131230851;
        public static int download = 2131230879;
        public static int end = 2131230894;
        public static int endactivity = 2131230896;
        public static int history = 2131230928;
        public static int homes = 2131230931;
        public static int img = 2131230939;
        public static int jilu = 2131230946;
        public static int lcomic = 2131230951;
        public static int lhome = 2131230955;
        public static int line = 2131230956;
        public static int more = 2131230996;
        public static int phb = 2131231065;
        public static int phblist = 2131231066;
        public static int pic = 2131231067;
        public static int progressIndicator = 2131231072;
        public static int searchedit = 2131231106;
        public static int searchtext = 2131231107;
        public static int smart = 2131231118;
        public static int sou = 2131231123;
        public static int syz = 2131231153;
        public static int taglist = 2131231168;
        public static int tagtext = 2131231169;
        public static int title = 2131231187;
        public static int tvMessage = 2131231205;
        public static int uigosearch = 2131231206;
        public static int xuhao = 2131231224;
        public static int xyz = 2131231225;
        public static int zjgx = 2131231226;
        public static int zjgxlist = 2131231227;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_progress = 2131427372;
        public static int down = 2131427373;
        public static int downvwcomic = 2131427374;
        public static int list_chapter = 2131427375;
        public static int list_comic = 2131427376;
        public static int list_downchapter = 2131427377;
        public static int list_downitem = 2131427378;
        public static int list_image = 2131427379;
        public static int list_phb = 2131427380;
        public static int list_tag = 2131427381;
        public static int ls = 2131427382;
        public static int main = 2131427388;
        public static int search = 2131427441;
        public static int vwcomic = 2131427452;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int appicon = 2131623936;
        public static int close = 2131623937;
        public static int comic = 2131623938;
        public static int down = 2131623939;
        public static int end = 2131623940;
        public static int history = 2131623941;
        public static int home = 2131623942;
        public static int ic_launcher = 2131623943;
        public static int ic_launcher_round = 2131623944;
        public static int jilu = 2131623945;
        public static int more = 2131623946;
        public static int sou = 2131623947;
        public static int sousuo = 2131623948;
        public static int syy = 2131623949;
        public static int xyy = 2131623950;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int hello_blank_fragment = 2131755053;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Ovo漫画 = 2131821172;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951618;
        public static int network_security_config = 2131951622;

        private xml() {
        }
    }
}
